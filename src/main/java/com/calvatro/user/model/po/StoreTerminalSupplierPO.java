/*
 * Supplier code and name for a store's terminals, scoped by company and marked deleted through
 * isDeleted.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class StoreTerminalSupplierPO {

    /** the store's org id */
    private Long id;
    private String supplierCode;
    private String supplierName;
    private Long companyId;
    private Integer isDeleted;
}
