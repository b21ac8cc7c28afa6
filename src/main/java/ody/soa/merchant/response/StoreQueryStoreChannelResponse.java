/*
 * Holds a store id, name, merchant id, channel code and status string for a channel lookup.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreChannelResponse {
    private Long storeId;
    private String storeName;
    private Long merchantId;
    private String channelCode;
    private String status;
}
