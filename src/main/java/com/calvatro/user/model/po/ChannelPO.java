package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class ChannelPO {

    private Long id;
    private String channelCode;
}
