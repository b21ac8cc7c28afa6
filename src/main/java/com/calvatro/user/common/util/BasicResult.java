/*
 * Generic response wrapper carrying a code, a message and a payload. success sets code "0" with
 * message "success", while fail sets the given code, or "-1" by default, with the caller's
 * message.
 */
package com.calvatro.user.common.util;

import lombok.Data;

@Data
public class BasicResult<T> {

    public static final String SUCCESS_CODE = "0";
    public static final String FAIL_CODE = "-1";

    private String code;
    private String message;
    private T data;

    public static <T> BasicResult<T> success() {
        return success(null);
    }

    public static <T> BasicResult<T> success(T data) {
        BasicResult<T> result = new BasicResult<>();
        result.setCode(SUCCESS_CODE);
        result.setMessage("success");
        result.setData(data);
        return result;
    }

    public static <T> BasicResult<T> fail(String message) {
        return fail(FAIL_CODE, message);
    }

    /**
     * Leaves data null, so a failed result never carries a payload.
     */
    public static <T> BasicResult<T> fail(String code, String message) {
        BasicResult<T> result = new BasicResult<>();
        result.setCode(code);
        result.setMessage(message);
        return result;
    }
}
