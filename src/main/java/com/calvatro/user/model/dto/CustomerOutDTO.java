/*
 * One customer organization with its code, name and type, plus its merchant's id, code and name.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class CustomerOutDTO {
    private Long id;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Long merchantId;
    private String merchantCode;
    private String merchantName;
}
