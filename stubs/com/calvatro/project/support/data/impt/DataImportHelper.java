// Stand-in for the framework's data-import helper.
package com.calvatro.project.support.data.impt;

import java.io.IOException;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

import com.calvatro.project.support.data.model.DataImportParam;

public class DataImportHelper {

    public static DataImportParam createDataImportParam(MultipartFile file, Map<String, Object> parameters) throws IOException {
        DataImportParam param = new DataImportParam();
        if (file != null) {
            param.setFileName(file.getOriginalFilename());
            param.setFileBytes(file.getBytes());
        }
        if (parameters != null) {
            param.getParameters().putAll(parameters);
        }
        return param;
    }
}
