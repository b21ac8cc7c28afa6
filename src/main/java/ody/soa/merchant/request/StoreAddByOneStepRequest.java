/*
 * Carries the target merchant and channel, plus the current store id and its channel code.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class StoreAddByOneStepRequest {
    private Long merchantId;
    private String channelCode;
    private Long currentStoreId;
    private String currentChannelCode;
}
