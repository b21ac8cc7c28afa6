// Stand-in for the sign-in client's authorised-channel item.
package com.calvatro.user.client.model.dto;

import lombok.Data;

@Data
public class ChannelInfoOutDTO {
    private String channelCode;
}
