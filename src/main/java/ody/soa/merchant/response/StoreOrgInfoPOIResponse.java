/*
 * Store row for a position search: identity, string coordinates, a Double distance, business
 * state, BigDecimal distribution fee and free-postage values, and delivery info and time as
 * strings.
 */
package ody.soa.merchant.response;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class StoreOrgInfoPOIResponse {
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String longitude;
    private String latitude;
    private Double distance;
    private Integer businessState;
    private BigDecimal distributionFee;
    private BigDecimal freePostage;
    private String deliveryInfo;
    private String deliveryTime;
}
