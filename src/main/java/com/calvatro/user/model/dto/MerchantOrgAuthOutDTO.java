/*
 * Id, code and name of one merchant the caller is authorized for.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class MerchantOrgAuthOutDTO {

    private Long merchantId;
    private String merchantCode;
    private String merchantName;
}
