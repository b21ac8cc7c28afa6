// Stand-in for golog's set-up: registers the project's I18nLogPlugin (GologI18nPlugin has no @Component).
package com.calvatro.project.support.golog;

import com.calvatro.user.common.util.GologI18nPlugin;

import golog.plugin.I18nLogPlugin;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class GologConfig {

    @Bean
    public I18nLogPlugin gologI18nPlugin() {
        return new GologI18nPlugin();
    }
}
