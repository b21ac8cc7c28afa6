/*
 * Organization summary carrying both id and orgId, with codes, type, source system, merchant,
 * department, user, contact information and warehouse type.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class OrgInfoVO {

    private Long id;
    private Long orgId;
    private Long companyId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private String sysSource;
    private Long merchantId;
    private Long departmentId;
    private Long userId;
    private String contactInformation;
    private Integer warehouseType;
}
