/*
 * Paged query input for merchant flags by merchant, flag name and company.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class MerchantFlagDTO {
    private Long merchantId;
    private String flagName;
    private Long companyId;
    private int currentPage;
    private int itemsPerPage;
}
