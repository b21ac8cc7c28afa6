package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgChannelPO {

    private Long id;
    private Long orgId;
    private String channelCode;
    private String status;
}
