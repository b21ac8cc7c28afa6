/*
 * Paged query input by merchant and either one org type or a list of them.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class DistributionOrgInfoQueryDTO {

    private Long merchantId;
    private String orgType;
    private List<String> orgTypeList;
    private int itemsPerPage;
    private int currentPage;
}
