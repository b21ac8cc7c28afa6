/*
 * Pairs one org id with one order flag string.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreOrgInfoByOrderFlagResponse {
    private Long orgId;
    private String orderFlag;
}
