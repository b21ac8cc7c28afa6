// Stand-in for the framework's configured code item (code and name).
package com.calvatro.project.support.config.code;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Code {
    private String code;
    private String name;
}
