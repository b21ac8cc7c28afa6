// Stand-in for the order system's (oms) freight query response.
package ody.soa.oms.response;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class FreightFindFreightResponse {
    private Long storeId;
    private BigDecimal distributionFree;
    private BigDecimal postageFree;
}
