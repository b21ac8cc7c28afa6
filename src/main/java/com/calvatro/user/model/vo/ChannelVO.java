/*
 * Display view of a channel: its name and type name only.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class ChannelVO {

    private String channelName;
    private String channelTypeName;
}
