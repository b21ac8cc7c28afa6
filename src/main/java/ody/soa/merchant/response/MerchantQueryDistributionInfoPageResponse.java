/*
 * One page row that links an org's id, code, name and type to its merchant, with an Integer
 * availability code.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantQueryDistributionInfoPageResponse {
    private Long id;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Long merchantId;
    private String merchantCode;
    private String merchantName;
    private Integer isAvailable;
}
