/*
 * Holds the store id, code, name, merchant id and channel code returned by the one-step add.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreAddByOneStepResponse {
    private Long storeId;
    private String storeCode;

    private String storeName;
    private Long merchantId;
    private String channelCode;
}
