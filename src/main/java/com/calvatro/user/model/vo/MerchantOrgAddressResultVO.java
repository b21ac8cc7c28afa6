/*
 * Address returned for an organization: the add request's fields plus its id and String
 * coordinates, which match the types in OrgAddressPO.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgAddressResultVO {
    private Long orgId;
    private Integer addressType;
    private Integer isDefault;
    private String contactName;
    private String contactMobile;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    private Long id;
    private String longitude;
    private String latitude;
}
