// Stand-in for the SOA framework's response factories (success is code "0" with flag true).
package com.calvatro.soa;

public class SoaUtil {

    public static <T> OutputDTO<T> resultSucess(T data) {
        OutputDTO<T> out = new OutputDTO<>();
        out.setData(data);
        out.setCode("0");
        out.setFlag(true);
        return out;
    }

    public static <T> OutputDTO<T> resultError(String message) {
        OutputDTO<T> out = new OutputDTO<>();
        out.setCode("-1");
        out.setFlag(false);
        out.setErrorMessage(message);
        return out;
    }
}
