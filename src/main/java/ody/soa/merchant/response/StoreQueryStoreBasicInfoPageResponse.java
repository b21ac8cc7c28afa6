/*
 * Page row of store basics: id, code, name, merchant id and channel code, with businessState as an
 * Integer, not the String used in StoreQueryInfoByStoreIdsResponse.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryStoreBasicInfoPageResponse implements SoaResponseBean<StoreQueryStoreBasicInfoPageResponse> {
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String channelCode;
    private Integer businessState;
}
