/*
 * Enterprise view with relOrgCounts, level and parentEnterpriseId for nesting, business status,
 * main contact and BigDecimal coordinates.
 */
package com.calvatro.user.model.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class EnterpriseVO {

    private Long id;
    private Integer relOrgCounts;
    private String orgCode;
    private String orgName;
    private Integer level;
    private Long parentEnterpriseId;
    private Integer businessStatus;
    private String contactName;
    private String contactMobileNo;
    private String contactDetailAddress;
    private BigDecimal longitude;
    private BigDecimal latitude;
}
