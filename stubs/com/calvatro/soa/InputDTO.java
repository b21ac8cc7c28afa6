// Stand-in for the SOA framework's request envelope.
package com.calvatro.soa;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class InputDTO<T> {
    private T data;
    private Long companyId;
    private Long userid;
    private String clientIp;

    public InputDTO(T data) {
        this.data = data;
    }
}
