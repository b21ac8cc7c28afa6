// Stand-in for the SOA framework's property copier.
package com.calvatro.soa;

public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        com.calvatro.util.BeanUtils.copyProperties(source, target);
    }
}
