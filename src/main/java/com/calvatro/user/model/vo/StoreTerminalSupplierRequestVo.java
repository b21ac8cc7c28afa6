/*
 * Filter and paging input for suppliers linked to a store, by company, deletion flag, supplier
 * code or name.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class StoreTerminalSupplierRequestVo {

    /** the store's org id */
    private Long id;
    private Long companyId;
    private Integer isDeleted;
    private String supplierCode;
    private String supplierName;
    /**
     * The paging fields are boxed, so unset values stay null rather than 0.
     */
    private Integer currentPage;
    private Integer itemsPerPage;
}
