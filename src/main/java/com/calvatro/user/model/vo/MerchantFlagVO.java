package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantFlagVO {

    private Long companyId;
    private Integer isDeleted;
}
