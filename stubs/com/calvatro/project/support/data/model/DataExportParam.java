// Stand-in for the framework's data-export parameter.
package com.calvatro.project.support.data.model;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DataExportParam {
    private String fileName;
    private Map<String, Object> parameters = new HashMap<>();

    public DataExportParam(String fileName) {
        this.fileName = fileName;
    }
}
