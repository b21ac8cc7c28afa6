/*
 * Wraps a list of channel codes as a single request body.
 */
package com.calvatro.user.model.dto.input;

import java.util.List;

import lombok.Data;

@Data
public class ChannelInDTO {

    private List<String> channelCodes;
}
