// Stand-in for the framework's web helpers.
package com.calvatro.project.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WebUtils {

    // Request parameters by name: one value as a String, several as a List.
    public static Map<String, Object> getParameterMap(HttpServletRequest request, String... excluded) {
        List<String> skip = Arrays.asList(excluded);
        Map<String, Object> map = new HashMap<>();
        request.getParameterMap().forEach((name, values) -> {
            if (!skip.contains(name)) {
                map.put(name, values.length == 1 ? values[0] : Arrays.asList(values));
            }
        });
        return map;
    }
}
