package ody.soa.merchant.request;

import lombok.Data;

@Data
public class MerchantDeliveryChannelAddRequest {
    private Long orgId;
}
