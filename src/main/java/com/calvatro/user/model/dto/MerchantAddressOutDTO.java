package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class MerchantAddressOutDTO {

    private Long id;
    private Long orgId;
    private Integer addressType;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
}
