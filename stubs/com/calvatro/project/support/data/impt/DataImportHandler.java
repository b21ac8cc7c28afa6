// Stand-in for the framework's data-import handler contract.
package com.calvatro.project.support.data.impt;

import java.util.List;
import java.util.Map;

import com.calvatro.project.support.data.model.DataImportParam;

public interface DataImportHandler {
    String getImportType();

    /** rows: header -> cell text; returns the error messages (empty when all rows were imported) */
    List<String> importData(List<Map<String, String>> rows, DataImportParam param);
}
