/*
 * View of an organization's WMS mapping, with the same fields as OrgWmsInfoPO.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class OrgWmsInfoVO {
    private Long id;
    private Long orgId;
    private String wmsSysCode;
    private String wmsOrgCode;
}
