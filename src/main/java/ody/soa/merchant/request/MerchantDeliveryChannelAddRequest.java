/*
 * Creates delivery-channel settings for one org as four Integer switches: self distribution,
 * merchant delivery, self pickup and express.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class MerchantDeliveryChannelAddRequest {
    private Long orgId;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
}
