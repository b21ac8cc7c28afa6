/*
 * Holds a store id with its merchant id and system source string.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreIdListResponse {
    private Long storeId;
    private Long merchantId;
    private String sysSource;
}
