/*
 * One contact person of an org, with an isMain flag, phone, email and messaging fields, and an
 * address given as country, province, city and region code-name pairs. Unlike
 * MerchantAddressOutDTO, the area codes here are strings.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class OrgContactsDTO {

    private Long id;
    private Long orgId;
    private Integer isMain;
    private String name;
    private String mobileNo;
    private String telNo;
    private String email;
    private String qq;
    private String postCode;
    private String countryCode;
    private String countryName;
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
}
