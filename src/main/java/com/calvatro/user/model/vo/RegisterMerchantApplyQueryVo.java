package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class RegisterMerchantApplyQueryVo {

    private Long applyId;
    private Long companyId;
    private String applyTimeBegin;
    private String applyTimeEnd;
}
