/*
 * One store's id, code, name, merchant id, channel code, address and Integer business state,
 * implementing SoaResponseBean with this class as the type argument.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryStoreOrgInfoByIdResponse implements SoaResponseBean<StoreQueryStoreOrgInfoByIdResponse> {
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String channelCode;
    private String detailAddress;
    private Integer businessState;
}
