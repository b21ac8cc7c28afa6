/*
 * Supplies the logging plugin with the current request's locale by converting the locale string
 * from SystemContext through commons-lang LocaleUtils.
 */
package com.calvatro.user.common.util;

import com.calvatro.architecture.caddy.SystemContext;

import golog.plugin.I18nLogPlugin;

import java.util.Locale;

import org.apache.commons.lang3.LocaleUtils;

public class GologI18nPlugin extends I18nLogPlugin {

    /**
     * 获取当前用户国际化环境
     */
    @Override
    public Locale sessionLocale() {
        return LocaleUtils.toLocale(SystemContext.getLocale());
    }
}
