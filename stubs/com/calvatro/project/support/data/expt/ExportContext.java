// Stand-in for the framework's data-export context (holds the DataTask under "task").
package com.calvatro.project.support.data.expt;

import java.util.HashMap;

public class ExportContext extends HashMap<String, Object> {
}
