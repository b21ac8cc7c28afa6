/*
 * View of an organisation's delivery-channel flags together with its id, code and name for
 * display, with Lombok accessors.
 */
package com.calvatro.ouser.center.model.vo;

import lombok.Data;

@Data
public class OrgDeliveryChannelVO {

    private Long id;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
}
