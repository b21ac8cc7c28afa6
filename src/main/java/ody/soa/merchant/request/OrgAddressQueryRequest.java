/*
 * Carries the single org id whose address is queried.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class OrgAddressQueryRequest {
    private Long orgId;
}
