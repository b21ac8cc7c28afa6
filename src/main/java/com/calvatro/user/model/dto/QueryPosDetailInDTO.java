/*
 * Query input for the POS details of one store in a company.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class QueryPosDetailInDTO {

    private Long companyId;
    private Long storeId;
}
