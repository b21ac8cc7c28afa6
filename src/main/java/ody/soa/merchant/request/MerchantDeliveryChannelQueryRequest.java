package ody.soa.merchant.request;

import lombok.Data;

@Data
public class MerchantDeliveryChannelQueryRequest {
}
