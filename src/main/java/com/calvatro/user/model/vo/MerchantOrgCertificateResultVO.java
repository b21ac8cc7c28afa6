package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgCertificateResultVO {

    private Long id;
    private String certificateType;
}
