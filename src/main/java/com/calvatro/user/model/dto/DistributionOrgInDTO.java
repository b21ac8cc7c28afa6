/*
 * Paged query input for a company's distribution orgs of one type.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class DistributionOrgInDTO {

    private Long companyId;
    private int currentPage;
    private int itemsPerPage;
    private String orgType;
}
