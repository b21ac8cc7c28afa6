/*
 * Paged enterprise query input by org id, name, parent enterprise and level.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class EnterpriseInDTO {

    private Long orgId;
    private String orgName;
    private Long parentEnterpriseId;
    private Integer level;
    private int currentPage;
    private int itemsPerPage;
}
