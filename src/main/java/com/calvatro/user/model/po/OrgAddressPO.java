/*
 * Address of an organization with an Integer type, a default marker, contact name and mobile,
 * region codes and a detail line.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgAddressPO {

    private Long id;
    private Long orgId;
    private Long companyId;
    private Integer addressType;
    private Integer isDefault;
    private String contactName;
    private String contactMobile;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    /**
     * Coordinates are Strings here, unlike the BigDecimal ones on the org and store records, so
     * copying between them needs a conversion.
     */
    private String longitude;
    private String latitude;
    private Integer isAvailable;
    private Integer isDeleted;
    private Long createUserid;
    private Long updateUserid;
}
