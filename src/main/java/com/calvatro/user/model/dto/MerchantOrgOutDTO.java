/*
 * One row of the merchant export list: id, code, name, type and price strategy.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class MerchantOrgOutDTO {

    private Long merchantId;
    private String merchantCode;
    private String merchantName;
    private String merchantType;
    private String priceStrategy;
}
