package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgInfoPO {

    private Long id;
    private Long companyId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Long parentId;
    private String thirdOrgCode;
    private String parentOrgCode;
    private String prescriptionOrgCode;
    private String dataSource;
    private Integer isAvailable;
    private Integer isDeleted;
    private Long createUserid;
    private Long updateUserid;
}
