package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class AccountingUnitInfoPO {

    private Long id;
}
