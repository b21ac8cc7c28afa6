/*
 * Asks whether one area code is restricted for one merchant.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class IsRestrictedAreaForMerchantRequest {
    private Integer areaCode;
    private Long merchantId;
}
