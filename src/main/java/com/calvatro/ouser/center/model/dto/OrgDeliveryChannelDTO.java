/*
 * Lombok @Data carrier of an organisation's delivery-channel flags keyed by id, with generated
 * accessors, equals and hashCode.
 */
package com.calvatro.ouser.center.model.dto;

import lombok.Data;

@Data
public class OrgDeliveryChannelDTO {

    private Long id;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
}
