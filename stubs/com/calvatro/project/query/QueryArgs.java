// Stand-in for the framework's query arguments: filters by property name ({"key1": value1, "key2": [value2]}).
package com.calvatro.project.query;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class QueryArgs {
    private Map<String, Object> filters = new HashMap<>();
}
