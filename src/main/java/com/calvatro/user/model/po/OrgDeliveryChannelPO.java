/*
 * Per-organization Integer flags for self distribution, merchant special delivery, self pick-up
 * and express delivery.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgDeliveryChannelPO {

    private Long id;
    private Long orgId;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
}
