// Stand-in for the common utils library's collection helper.
package com.calvatro.common.utils.datastructure;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isBlank(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
