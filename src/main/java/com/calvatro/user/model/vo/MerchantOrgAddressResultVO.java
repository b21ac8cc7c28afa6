package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgAddressResultVO {

    private Long id;
    private Long orgId;
    private Integer addressType;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    private String longitude;
    private String latitude;
}
