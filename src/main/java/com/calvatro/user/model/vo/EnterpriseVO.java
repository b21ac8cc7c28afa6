package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class EnterpriseVO {

    private Long id;
    private Integer relOrgCounts;
}
