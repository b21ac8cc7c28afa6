/*
 * Carries one org id for a single-store delivery lookup.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class StoreDeliveryByStoreIdRequest {
    private Long orgId;
}
