package ody.soa.merchant.response;

import java.util.List;

import ody.soa.merchant.request.model.MerchantDeliverySettingChannelVO;

import lombok.Data;

@Data
public class MerchantDeliveryChannelQueryByIdResponse {
    private Integer isSpecialDelivery;
    private List<MerchantDeliverySettingChannelVO> deliverySettingChannelList;
}
