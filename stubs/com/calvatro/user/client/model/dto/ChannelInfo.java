// Stand-in for the sign-in client's channel authority of a user.
package com.calvatro.user.client.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class ChannelInfo {
    private List<ChannelInfoOutDTO> authChannelList;
}
