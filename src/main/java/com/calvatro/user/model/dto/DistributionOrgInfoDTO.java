/*
 * One distribution org with its company, department, user and merchant ids, its availability flag
 * and its main contact's name and mobile.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class DistributionOrgInfoDTO {

    private Long orgId;
    private String orgCode;
    private Long departmentId;
    private Long companyId;
    private Long userId;
    private String orgName;
    private String orgType;
    private Long merchantId;
    private Integer isAvailable;
    private String contactName;
    private String mobileNo;
}
