/*
 * Links one store to a single supplier's code and name.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class StoreTerminalSupplierVO {

    /** the store's org id */
    private Long id;
    private String supplierCode;
    private String supplierName;
}
