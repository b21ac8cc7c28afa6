/*
 * Passes the given message back unchanged; no locale or resource lookup takes place.
 */
package com.calvatro.user.business.common.utils;

public class I18nUtil {

    /**
     * 取当前语言的提示文案; 没有翻译资源时返回原文
     */
    public static String getI18nMessage(String message) {
        return message;
    }
}
