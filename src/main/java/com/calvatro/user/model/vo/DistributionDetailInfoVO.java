package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class DistributionDetailInfoVO {

    private Long id;
    private String orgCode;
    private String orgName;
    private String merchantCode;
}
