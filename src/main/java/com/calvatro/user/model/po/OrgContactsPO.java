/*
 * Contact person of an organization, with phone, mail and messaging handles, an isMain flag and a
 * full postal address holding both codes and names.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgContactsPO {

    private Long id;
    private Long orgId;
    private Long companyId;
    private Integer isMain;
    private String name;
    private String mobileNo;
    private String telNo;
    private String email;
    private String qq;
    private String postCode;
    private String countryCode;
    private String countryName;
    /**
     * Region codes are Strings here, while OrgAddressPO and OrgInfoPO keep them as Long, so
     * copying fields by name between them needs a conversion.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String regionCode;
    private String regionName;
    private String detailAddress;
    private String position;
    private String sex;
    private String fax;
    private String weixin;
    private Integer isAvailable;
    private Integer isDeleted;
    private Long createUserid;
    private Long updateUserid;
}
