package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class DistributionOrgInfoDTO {

    private Long orgId;
    private String orgCode;
    private Long departmentId;
    private Long companyId;
    private Long userId;
}
