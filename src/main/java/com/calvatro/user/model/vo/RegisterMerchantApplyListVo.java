package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class RegisterMerchantApplyListVo {

    private Long orgId;
    private Long enterpriseId;
    private Long applyUserId;
    private String dataSource;
}
