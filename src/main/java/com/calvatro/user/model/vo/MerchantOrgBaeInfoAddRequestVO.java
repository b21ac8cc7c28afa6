package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgBaeInfoAddRequestVO {

    private Long orgId;
    private Long companyId;
}
