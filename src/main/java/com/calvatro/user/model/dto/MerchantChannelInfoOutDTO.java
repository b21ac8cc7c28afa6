/*
 * One merchant's channel code together with that channel's status string.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class MerchantChannelInfoOutDTO {

    private Long merchantId;
    private String channelCode;
    private String status;
}
