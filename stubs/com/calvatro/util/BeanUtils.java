// Stand-in for the framework's bean utilities: copies same-named properties of compatible types.
package com.calvatro.util;

import java.util.ArrayList;
import java.util.List;

public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        if (source != null && target != null) {
            cn.hutool.core.bean.BeanUtil.copyProperties(source, target);
        }
    }

    public static <T> T copyProperties(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = org.springframework.beans.BeanUtils.instantiateClass(targetClass);
        copyProperties(source, target);
        return target;
    }

    public static <T> List<T> copyList(List<?> source, Class<T> targetClass) {
        List<T> list = new ArrayList<>();
        if (source != null) {
            for (Object item : source) {
                list.add(copyProperties(item, targetClass));
            }
        }
        return list;
    }
}
