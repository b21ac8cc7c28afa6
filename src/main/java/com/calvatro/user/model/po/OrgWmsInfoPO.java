/*
 * Maps an organization to a WMS system code and its organization code there.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgWmsInfoPO {

    private Long id;
    private Long orgId;
    private String wmsSysCode;
    private String wmsOrgCode;
}
