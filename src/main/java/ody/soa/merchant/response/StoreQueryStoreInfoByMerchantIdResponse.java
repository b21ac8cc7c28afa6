/*
 * One store of a merchant: id, code, name, channel code and status.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreInfoByMerchantIdResponse {
    private Long storeId;
    private String storeCode;
    private String storeName;
    private String channelCode;
    private String storeStatus;
}
