/*
 * Request to create an organization with its codes, name, types, price strategy, source, and audit
 * and business states. It links the organization to a department, an enterprise and a merchant,
 * and names the acting user.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class OrgInfoAddRequestVO {

    private String orgCode;
    private String orgName;
    private String thirdOrgCode;
    private String orgType;
    private String merchantType;
    private String merchantOrgType;
    private String priceStrategy;
    private Long departmentId;
    private Long enterpriseId;
    private Long merchantId;
    private String dataSource;
    private String auditStatus;
    private String businessStatus;
    private Long userId;
}
