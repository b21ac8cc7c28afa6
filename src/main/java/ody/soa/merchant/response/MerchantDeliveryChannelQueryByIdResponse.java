/*
 * Has the same org fields and Integer delivery flags as MerchantDeliveryChannelQueryResponse, plus
 * isSpecialDelivery and a channel list. The two classes share no supertype, so a field must be
 * changed in each class separately.
 */
package ody.soa.merchant.response;

import java.util.List;

import ody.soa.merchant.request.model.MerchantDeliverySettingChannelVO;

import lombok.Data;

@Data
public class MerchantDeliveryChannelQueryByIdResponse {
    private Long id;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
    private Integer isSpecialDelivery;
    private List<MerchantDeliverySettingChannelVO> deliverySettingChannelList;
}
