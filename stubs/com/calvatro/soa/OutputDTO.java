// Stand-in for the SOA framework's response envelope.
package com.calvatro.soa;

import lombok.Data;

@Data
public class OutputDTO<T> {
    private T data;
    private String code;
    private Boolean flag;
    private String errorMessage;
}
