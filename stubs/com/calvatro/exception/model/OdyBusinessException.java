// Stand-in for the framework's business exception: a code and its message.
package com.calvatro.exception.model;

public class OdyBusinessException extends RuntimeException {
    private final String code;

    public OdyBusinessException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
