/*
 * One channel's code and name, tied to an org id.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class ChannelInfoOutDTO {
    private Long orgId;
    private String channelCode;
    private String channelName;

}
