/*
 * Request to set the POS authorize status of one store within a company.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class UpdatePosAuthorizeStatusInDTO {

    private Long companyId;
    private Long storeId;
    private Integer posAuthorizeStatus;
}
