// Stand-in for the framework's data-import context (holds the DataTask under "task").
package com.calvatro.project.support.data.impt;

import java.util.HashMap;

public class ImportContext extends HashMap<String, Object> {
}
