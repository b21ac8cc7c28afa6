package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class AccountingUnitInfoDTO {

    private Long companyId;
    private int itemsPerPage;
}
