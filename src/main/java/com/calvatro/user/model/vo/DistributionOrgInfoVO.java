package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class DistributionOrgInfoVO {

    private String dataSource;
    private String dataSourceStr;
}
