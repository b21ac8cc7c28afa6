/*
 * Holds a store's id, code, third-party org code, name and merchant id, with status and business
 * state as strings.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreInfoByStoreIdsResponse {
    private Long storeId;
    private String storeCode;
    private String thirdOrgCode;
    private String storeName;
    private Long merchantId;
    private String storeStatus;
    private String businessState;
}
