/*
 * Holds a merchant id, code and name for a channel lookup.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantInfoByChannelResponse {

    private Long merchantId;
    private String merchantCode;
    private String merchantName;
}
