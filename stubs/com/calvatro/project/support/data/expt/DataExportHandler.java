// Stand-in for the framework's data-export handler contract.
package com.calvatro.project.support.data.expt;

import java.util.List;

import com.calvatro.project.support.data.model.DataExportParam;

public interface DataExportHandler<T> {
    String getExportType();

    List<T> listExportData(DataExportParam param);
}
