package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgGpsInfoRequestVO {

    private Long createUserid;
    private String createUsername;
}
