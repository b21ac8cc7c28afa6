// Stand-in for golog's operation log: logs each @LogOperation call with the locale from the I18nLogPlugin.
package com.calvatro.project.support.golog;

import golog.annotation.LogOperation;
import golog.plugin.I18nLogPlugin;

import java.util.Locale;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class LogOperationAspect {

    private static final Logger log = LoggerFactory.getLogger("golog");

    private final I18nLogPlugin i18nLogPlugin;

    public LogOperationAspect(I18nLogPlugin i18nLogPlugin) {
        this.i18nLogPlugin = i18nLogPlugin;
    }

    @Around("@annotation(operation)")
    public Object around(ProceedingJoinPoint point, LogOperation operation) throws Throwable {
        log.info("operation [{}] {} locale={}", operation.value(), point.getSignature().toShortString(), locale());
        return point.proceed();
    }

    // A locale the plug-in cannot read must not fail the operation itself.
    private Locale locale() {
        try {
            return i18nLogPlugin.sessionLocale();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
