// Stand-in for the common utils library's object helper.
package com.calvatro.common.utils.object;

public class ObjectUtil {

    /** null, or a blank character sequence */
    public static boolean isBlank(Object o) {
        return o == null || (o instanceof CharSequence && o.toString().trim().isEmpty());
    }
}
