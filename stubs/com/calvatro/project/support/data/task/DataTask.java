// Stand-in for the framework's data import/export task.
package com.calvatro.project.support.data.task;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DataTask {
    private Long id;
    /** "import" or "export" */
    private String type;
    /** "success" or "fail" */
    private String status;
    private String filePath;
    private String fileName;
    private Integer total = 0;
    private Integer successCount = 0;
    private Integer failCount = 0;
    private List<String> errors = new ArrayList<>();
}
