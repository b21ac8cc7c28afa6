/*
 * Paged store query input by company, merchant, a single store id or an id list, and csTekGroupId.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class StoreOrgInfoInDTO {

    private Long companyId;
    private Long storeId;
    private List<Long> storeIds;
    private String csTekGroupId;
    private int currentPage;
    private int itemsPerPage;
    private Long merchantId;
}
