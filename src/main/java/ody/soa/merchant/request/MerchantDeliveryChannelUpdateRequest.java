/*
 * Changes the delivery-channel record chosen by id: its four Integer switches and a list of
 * per-channel settings. Unlike the add request it has no orgId, so it cannot move a record to
 * another org.
 */
package ody.soa.merchant.request;

import java.util.List;

import ody.soa.merchant.request.model.MerchantDeliverySettingChannelVO;

import lombok.Data;

@Data
public class MerchantDeliveryChannelUpdateRequest {
    private Long id;
    private Integer supportSelfDistribution;
    private Integer isMerchantSpecialDelivery;
    private Integer isSelfPickUp;
    private Integer isExpressDelivery;
    private List<MerchantDeliverySettingChannelVO> deliverySettingChannelList;
}
