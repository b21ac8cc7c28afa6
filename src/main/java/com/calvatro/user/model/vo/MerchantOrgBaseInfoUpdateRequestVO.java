/*
 * Update request for a merchant organization. It carries a single id or an ids list, the base info
 * fields, audit and business status, control set, licence and legal-person attachment paths, and
 * the creating user's id and name.
 */
package com.calvatro.user.model.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MerchantOrgBaseInfoUpdateRequestVO {

    private Long id;
    private List<Long> ids;
    private Long orgId;
    private Long companyId;
    private String orgType;
    private String auditStatus;
    private String businessStatus;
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
    private String controlSet;
    /**
     * These three attachment fields have the same names and types as in MerchantEnterpriseInfoPO,
     * so a copy by name carries them across.
     */
    private String businessLicenceUrl;
    private String enterpriseLegalFrontAttachPath;
    private String enterpriseLegalReverseAttachPath;
    private Long createUserid;
    private String createUsername;
}
