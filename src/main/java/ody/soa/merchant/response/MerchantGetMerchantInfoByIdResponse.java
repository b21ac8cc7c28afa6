/*
 * Holds a merchant's id, code, name, type and price strategy, and implements SoaResponseBean with
 * this class as the type argument.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class MerchantGetMerchantInfoByIdResponse implements SoaResponseBean<MerchantGetMerchantInfoByIdResponse> {
    private Long merchantId;
    private String merchantCode;
    private String merchantName;
    private String merchantType;
    private String priceStrategy;
}
