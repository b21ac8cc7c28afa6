/*
 * Chooses between a default-language value and a second-language value using the locale held by
 * SystemContext.
 */
package com.calvatro.user.business.common.utils;

import com.calvatro.architecture.caddy.SystemContext;
import org.apache.commons.lang3.StringUtils;

public class MtcLocaleUtils {

    /**
     * values[0] 为默认语言(中文)的值, values[1] 为第二语言的值;
     * 当前语言不是中文且第二语言有值时返回第二语言, 否则返回默认值
     */
    public static String automatchLocale(String... values) {
        if (values == null || values.length == 0) {
            return null;
        }
        String locale = SystemContext.getLocale();
        // With values ("A", "B"): locale en_US gives "B"; zh_CN, a blank locale or a blank second
        // value gives "A".
        if (values.length > 1 && StringUtils.isNotBlank(values[1])
                && StringUtils.isNotBlank(locale) && !locale.toLowerCase().startsWith("zh")) {
            return values[1];
        }
        return values[0];
    }
}
