// Stand-in for the framework's exception helper.
package com.calvatro.exception.util;

import com.calvatro.exception.model.ExceptionCode;
import com.calvatro.exception.model.OdyBusinessException;

public class ExceptionUtil {

    public static ExceptionCode getMessage(OdyBusinessException e) {
        return new ExceptionCode(e.getCode(), e.getMessage());
    }
}
