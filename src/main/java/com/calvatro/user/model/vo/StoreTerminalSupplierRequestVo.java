package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class StoreTerminalSupplierRequestVo {

    private Long id;
    private Long companyId;
    private Integer isDeleted;
}
