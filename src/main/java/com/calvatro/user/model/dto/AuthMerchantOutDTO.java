/*
 * Id, code and name of one merchant the user is authorized for.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class AuthMerchantOutDTO {

    private Long merchantId;
    private String merchantCode;
    private String merchantName;
}
