/*
 * Sets an organization's BigDecimal coordinates and records the id and name of the submitting
 * user.
 */
package com.calvatro.user.model.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class MerchantOrgGpsInfoRequestVO {

    private Long orgId;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private Long createUserid;
    private String createUsername;
}
