/*
 * Holds an org id, code and name with four Integer delivery flags, but not the channel list that
 * the ById variant carries.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantDeliveryChannelQueryResponse {
    private Long id;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
}
