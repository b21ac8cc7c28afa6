/*
 * Pairs an org id with the wmsSysCode and wmsOrgCode strings.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantQueryOrgWmsMappingInfoPageResponse {
    private Long orgId;
    private String wmsSysCode;
    private String wmsOrgCode;
}
