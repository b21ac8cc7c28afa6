/*
 * Carries the single org id whose detail record is requested.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class OrgDetailQueryRequest {
    private Long orgId;
}
