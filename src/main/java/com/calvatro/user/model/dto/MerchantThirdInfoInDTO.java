package com.calvatro.user.model.dto;

import com.calvatro.user.model.vo.MerchantOrgCertificateAddRequestVO;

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
    private List<MerchantOrgCertificateAddRequestVO> orgCertificateList;
}
