/*
 * Holds a merchant id with one certificate type and its brief code.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantQueryBriefCodesByIdResponse {
    private Long merchantId;
    private String certificateType;
    private String briefCode;
}
