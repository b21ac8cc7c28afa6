/*
 * Accounting unit record with code, name, company id and an Integer deletion flag.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class AccountingUnitInfoPO {

    private Long id;
    private String unitCode;
    private String unitName;
    private Long companyId;
    private Integer isDeleted;
}
