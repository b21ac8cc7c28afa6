/*
 * Paged query input for a company's customers, limited to the given customer ids.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class AuthCustomerInDTO {

    private Long companyId;
    private List<Long> authCustomerIds;
    private int currentPage;
    private int itemsPerPage;
}
