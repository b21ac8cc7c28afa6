// Stand-in for the framework's exception factory; the message is the code with its parameters.
package com.calvatro.exception.factory;

import com.calvatro.exception.model.OdyBusinessException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;

public class OdyExceptionFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(OdyExceptionFactory.class);

    public static OdyBusinessException businessException(String code, Object... params) {
        String message = params == null || params.length == 0 ? code : code + " " + Arrays.toString(params);
        return new OdyBusinessException(code, message);
    }

    public static OdyBusinessException allParameterNull(String... names) {
        return new OdyBusinessException("-1", "参数不能为空: " + String.join(",", names));
    }

    public static OdyBusinessException anyParameterNull(String... names) {
        return new OdyBusinessException("-1", "参数不能为空: " + String.join(",", names));
    }

    public static void log(Throwable e) {
        LOGGER.error(e.getMessage(), e);
    }
}
