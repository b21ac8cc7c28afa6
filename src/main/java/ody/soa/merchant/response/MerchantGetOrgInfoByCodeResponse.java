/*
 * Holds an org id, code, name and org type as a string.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantGetOrgInfoByCodeResponse {

    private Long orgId;
    private String orgCode;
    private String orgName;
    private String orgType;
}
