// Stand-in for the framework's code-list configuration; lists come from application.yml config.codes.<KEY>.
package com.calvatro.project.support.config.code;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class ConfigManager {

    private final Environment environment;

    public ConfigManager(Environment environment) {
        this.environment = environment;
    }

    public List<Code> list(String key) {
        List<Code> codes = new ArrayList<>();
        String prefix = "config.codes." + key + "[";
        for (int i = 0; environment.containsProperty(prefix + i + "].code"); i++) {
            codes.add(new Code(environment.getProperty(prefix + i + "].code"), environment.getProperty(prefix + i + "].name")));
        }
        return codes;
    }
}
