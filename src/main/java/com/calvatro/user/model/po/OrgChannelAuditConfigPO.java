/*
 * Audit configuration record with an id and a channel code.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgChannelAuditConfigPO {

    private Long id;
    private String channelCode;
}
