/*
 * Query input for accounting units: a name filter, a company and paging values.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class AccountingUnitInfoDTO {
    private String unitName;
    private int currentPage;
    private Long companyId;
    private int itemsPerPage;
}
