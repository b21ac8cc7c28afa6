/*
 * Delivery rule for one org: four Integer flags and a channel list. It matches
 * StoreDeliveryRuleResponse, except that a single orgId takes the place of storeId and merchantId.
 */
package ody.soa.merchant.response;

import java.util.List;

import ody.soa.merchant.request.model.MerchantDeliverySettingChannelVO;

import lombok.Data;

@Data
public class MerchantDeliveryRuleResponse {
    private Long orgId;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
    private List<MerchantDeliverySettingChannelVO> deliverySettingChannelList;
}
