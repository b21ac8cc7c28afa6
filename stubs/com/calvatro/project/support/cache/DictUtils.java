// Stand-in for the framework's dictionary look-up; names come from application.yml config.dict.<category>.<code>.
package com.calvatro.project.support.cache;

import com.calvatro.project.support.spring.FrameworkContextHolder;

public class DictUtils {

    // null when the code is null or not in the dictionary
    public static String getName(String category, Object code) {
        if (code == null) {
            return null;
        }
        return FrameworkContextHolder.getEnvironment().getProperty("config.dict." + category + "." + code);
    }
}
