// Stand-in for the framework's exception code bean.
package com.calvatro.exception.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ExceptionCode {
    private String code;
    private String message;
}
