/*
 * Carries a list of org ids for a delivery lookup across several stores.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreDeliveryByStoreIdsRequest {
    private List<Long> orgIds;
}
