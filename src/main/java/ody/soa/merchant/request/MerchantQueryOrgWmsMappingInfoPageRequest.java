/*
 * Filters WMS mappings by org id and WMS system code.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class MerchantQueryOrgWmsMappingInfoPageRequest {
    private Long orgId;
    private String wmsSysCode;
}
