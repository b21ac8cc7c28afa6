/*
 * Central organization record: code, name and type, a parent link both by id and by code, and
 * source, audit and business states held as Strings. It also holds contact and region details,
 * BigDecimal coordinates, availability and deletion flags, and the users and times of creation and
 * update.
 */
package com.calvatro.user.model.po;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class OrgInfoPO {

    private Long id;
    private Long companyId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Long parentId;
    private String thirdOrgCode;
    private String parentOrgCode;
    /**
     * prescriptionOrgCode is a String here but a Long in StoreThirdInfoInDTO, so copying between
     * them needs a conversion.
     */
    private String prescriptionOrgCode;
    private String dataSource;
    private String merchantType;
    private String merchantOrgType;
    private String priceStrategy;
    private String auditStatus;
    private String businessStatus;
    private String controlSet;
    private String logoUrl;
    private String contactInformation;
    private String sysSource;
    private String contactName;
    private String mobileNo;
    private Long contactProvinceCode;
    private Long contactCityCode;
    private Long contactRegionCode;
    private String contactDetailAddress;
    private BigDecimal longitude;
    private BigDecimal latitude;
    private Integer isAvailable;
    private Integer isDeleted;
    private Long createUserid;
    private Long updateUserid;
    private String updateUsername;
    private Date createTime;
    private Date updateTime;
}
