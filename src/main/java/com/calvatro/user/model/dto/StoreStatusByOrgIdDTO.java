/*
 * Pairs a merchant id with a nullable Boolean status flag.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class StoreStatusByOrgIdDTO {

    private Long merchantId;
    private Boolean status;
}
