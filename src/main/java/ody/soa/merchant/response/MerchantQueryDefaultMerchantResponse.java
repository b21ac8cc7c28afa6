/*
 * Holds a merchant id, code and name, and implements SoaResponseBean with this class as the type
 * argument.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class MerchantQueryDefaultMerchantResponse implements SoaResponseBean<MerchantQueryDefaultMerchantResponse> {

    private Long merchantId;
    private String merchantCode;
    private String merchantName;
}
