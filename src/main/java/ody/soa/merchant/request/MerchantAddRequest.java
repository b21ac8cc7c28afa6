/*
 * Input for creating a merchant from a third-party org code and type, name, merchant type,
 * business status and system source.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class MerchantAddRequest implements SoaRequestBean {
    private String thirdOrgCode;
    private String thirdOrgType;
    private String orgName;
    private String merchantType;
    private String businessStatus;
    private String systemSource;
}
