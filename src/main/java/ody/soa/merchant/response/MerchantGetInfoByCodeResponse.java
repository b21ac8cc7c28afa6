/*
 * Holds the org id, code and name returned for a code lookup.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantGetInfoByCodeResponse {
    private Long orgId;
    private String orgCode;
    private String orgName;
}
