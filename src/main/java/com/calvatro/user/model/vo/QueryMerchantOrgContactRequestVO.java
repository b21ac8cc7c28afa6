/*
 * Paged contact query for one organization; the primitive page fields default to 0.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class QueryMerchantOrgContactRequestVO {
    private Long orgId;
    private int currentPage;
    private int itemsPerPage;
}
