/*
 * Builds OutputDTO responses. Success sets code "0" and flag true, with or without data. Failure
 * sets code "-1", flag false and an error message taken from the throwable.
 */
package com.calvatro.user.common.util;

import com.calvatro.soa.OutputDTO;

import java.util.Objects;

/**
 * OutputDTO返回值工具类
 */
public class OutputUtil {

    private OutputUtil() {
    }

    /**
     * 构造返回数据成功的OutputDTO
     */
    public static <T> OutputDTO<T> success(T data) {
        OutputDTO<T> outputDTO = new OutputDTO();
        outputDTO.setData(data);
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        return outputDTO;
    }

    /**
     * 构造返回数据成功的OutputDTO
     */
    public static <T> OutputDTO<T> success() {
        OutputDTO<T> outputDTO = new OutputDTO();
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        return outputDTO;
    }




    /**
     * 构造返回数据失败的OutputDTO
     */
    public static <T> OutputDTO<T> fail(Throwable e) {
        OutputDTO<T> outputDTO = new OutputDTO();
        // An empty or null message falls back to the exception's class string, such as "class
        // java.lang.IllegalStateException", so the error message is never blank.
        if (Objects.equals(e.getMessage(), "")|| e.getMessage()==null) {
            outputDTO.setErrorMessage(e.getClass().toString());
        }else {
            outputDTO.setErrorMessage(e.getMessage());
        }
        outputDTO.setCode("-1");
        outputDTO.setFlag(false);
        return outputDTO;
    }
}
