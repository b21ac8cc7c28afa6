/*
 * Registration application for a merchant. It holds type, status and rejection reason, the target
 * organization and enterprise, source and main data id, merchant contact and region details,
 * certificate numbers, BigDecimal coordinates, a deletion flag and the creating user.
 */
package com.calvatro.user.model.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * RegisterMerchantApplyListVo extends this class, so any field added here also enters that class's
 * equals and hashCode.
 */
@Data
public class RegisterMerchantApplyVo {

    private Long applyId;
    private Integer applyType;
    private Integer applyStatus;
    private String rejectReason;
    private Long orgId;
    private Long enterpriseId;
    private Long companyId;
    private String dataSource;
    private String mainDataId;
    private String orgName;
    private String mainPartType;
    private String medicalInsuranceStatus;
    private String contactName;
    private Long contactProvinceCode;
    private Long contactCityCode;
    private Long contactRegionCode;
    private String contactDetailAddress;
    private String contactMobileNo;
    private String businessCertificateNo;
    private String drugBusinessLicence;
    private BigDecimal longitude;
    private BigDecimal latitude;
    /**
     * The previous merchant information is held as one String here, not as a typed object.
     */
    private String preMerchantInfoObj;
    private Integer isDeleted;
    private Long createUserid;
    private String createUsername;
}
