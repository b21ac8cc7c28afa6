/*
 * One delivery channel entry: an id, a third-party channel code and name, and an Integer sort
 * position.
 */
package ody.soa.merchant.request.model;

import lombok.Data;

@Data
public class MerchantDeliverySettingChannelVO {
    private Long id;
    private String thirdDeliveryChannelCode;
    private String thirdDeliveryChannelName;
    private Integer orgChannelSort;
}
