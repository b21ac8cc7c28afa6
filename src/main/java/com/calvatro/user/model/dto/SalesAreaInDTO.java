/*
 * Paged query input for the sales areas of one org.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class SalesAreaInDTO {
    private Long orgId;
    private int currentPage;
    private int itemsPerPage;
}
