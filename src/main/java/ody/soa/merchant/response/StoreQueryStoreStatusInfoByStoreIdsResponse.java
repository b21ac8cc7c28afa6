/*
 * Holds one store's id, name and merchant id, and its store, business and cooperation status
 * codes.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreStatusInfoByStoreIdsResponse {

    private Long storeId;
    private String storeName;
    private Long merchantId;
    private Integer storeStatus;
    private Integer businessState;
    private Integer cooperationStatus;
}
