// Stand-in for the framework's data-import parameter.
package com.calvatro.project.support.data.model;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class DataImportParam {
    private String fileName;
    private byte[] fileBytes;
    private Map<String, Object> parameters = new HashMap<>();
}
