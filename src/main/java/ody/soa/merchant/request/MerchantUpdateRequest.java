/*
 * Carries a merchant id plus the string values to write for it: third-party org code and type,
 * name, merchant type, business status and system source.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class MerchantUpdateRequest implements SoaRequestBean {
    private Long merchantId;
    private String thirdOrgCode;
    private String thirdOrgType;
    private String orgName;
    private String merchantType;
    private String businessStatus;
    private String systemSource;
}
