/*
 * Input describing a merchant as received from a third-party source. It holds the third party's
 * own org code and type, business and medical insurance statuses, the contact person and address
 * codes, coordinates and a list of certificate requests.
 */
package com.calvatro.user.model.dto;

import com.calvatro.user.model.vo.MerchantOrgCertificateAddRequestVO;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MerchantThirdInfoInDTO {

    private Long merchantId;
    private String thirdOrgCode;
    private String thirdOrgType;
    private String orgName;
    private String systemSource;
    private String businessStatus;
    private Integer businessType;
    private String merchantType;
    private String dataSource;
    private String mobileNo;
    private Integer zsjCallback;
    private Long enterpriseId;
    private String mainDataId;
    private String mainPartType;
    private String medicalInsuranceStatus;
    private String contactName;
    private Long contactProvinceCode;
    private Long contactCityCode;
    private Long contactRegionCode;
    private String contactDetailAddress;
    /**
     * BigDecimal keeps these coordinates exact, unlike the String coordinates in AuthStoreOutDTO.
     */
    private BigDecimal longitude;
    private BigDecimal latitude;
    private List<MerchantOrgCertificateAddRequestVO> orgCertificateList;
}
