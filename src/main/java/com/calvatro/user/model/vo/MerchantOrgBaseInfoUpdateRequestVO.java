package com.calvatro.user.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class MerchantOrgBaseInfoUpdateRequestVO {

    private Long id;
    private List<Long> ids;
    private Long orgId;
    private Long companyId;
    private String orgType;
    private String auditStatus;
    private String businessStatus;
    private String businessLicenceUrl;
    private String enterpriseLegalFrontAttachPath;
    private String enterpriseLegalReverseAttachPath;
    private Long createUserid;
    private String createUsername;
}
