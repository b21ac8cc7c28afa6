/*
 * Audit detail of an organization channel, with fields that match MerchantOrgChannelResultVO one
 * for one.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class OrgChannelAuditDetailResultVO {
    private Long id;
    private Long orgId;
    private String channelCode;
    private String channelName;
    private String status;
    private Integer auditStatus;
}
