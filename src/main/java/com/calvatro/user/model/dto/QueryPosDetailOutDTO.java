/*
 * One store's code, name and merchant, with its POS authorization status code.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class QueryPosDetailOutDTO {

    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private Integer posAuthorizeStatus;
}
