/*
 * Enterprise record tied to an organization by orgId and orgCode and nested under another
 * enterprise through parentEnterpriseId and level. It holds business status, BigDecimal
 * coordinates and contact details split into province, city and region codes.
 */
package com.calvatro.user.model.po;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class EnterpriseOrgInfoPO {

    private Long id;
    private Long orgId;
    private String orgCode;
    private Long companyId;
    private Integer level;
    private Long parentEnterpriseId;
    private Integer businessStatus;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String contactName;
    private String contactMobileNo;
    private String contactEmail;
    private Long contactProvinceCode;
    private Long contactCityCode;
    private Long contactRegionCode;
    private String contactDetailAddress;
}
