// Stand-in for the framework's page settings; values come from application.yml config.page.<key>.
package com.calvatro.project.support.config.page;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class PageInfoManager {

    private final Environment environment;

    public PageInfoManager(Environment environment) {
        this.environment = environment;
    }

    public String getStringByKey(String key) {
        return environment.getProperty("config.page." + key);
    }
}
