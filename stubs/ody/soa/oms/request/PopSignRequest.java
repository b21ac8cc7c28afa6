// Stand-in for the open-platform (oms) signed request.
package ody.soa.oms.request;

import lombok.Data;

@Data
public class PopSignRequest {
    private String sign;
    private String body;
}
