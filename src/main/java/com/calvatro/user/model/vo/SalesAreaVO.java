/*
 * Paged sales area query by id or organization; the page fields default to 0.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class SalesAreaVO {
    private Long id;
    private Long orgId;
    private int currentPage;
    private int itemsPerPage;
}
