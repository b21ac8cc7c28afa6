package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class DistributionAllDTO {

    private Long companyId;
}
