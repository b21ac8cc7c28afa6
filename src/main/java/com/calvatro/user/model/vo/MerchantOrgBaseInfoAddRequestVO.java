/*
 * Request to create a merchant organization's base info under a company id. It carries code, name,
 * merchant type, price strategy, contact and region details, BigDecimal coordinates, logo URL and
 * contact information.
 */
package com.calvatro.user.model.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class MerchantOrgBaseInfoAddRequestVO {

    private Long orgId;
    private Long companyId;
    private String orgCode;
    private String orgName;
    private String merchantType;
    private String priceStrategy;
    private String contactName;
    private String mobileNo;
    private Long contactProvinceCode;
    private Long contactCityCode;
    private Long contactRegionCode;
    private String contactDetailAddress;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private String logoUrl;
    private String contactInformation;
}
