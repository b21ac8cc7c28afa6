/*
 * Assigns one Integer area code to an organization as a sales area.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgSalesAreaPO {

    private Long id;
    private Long orgId;
    private Integer areaCode;
}
