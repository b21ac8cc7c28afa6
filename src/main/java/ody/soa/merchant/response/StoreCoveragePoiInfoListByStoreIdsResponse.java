/*
 * Pairs one store id with its poi string.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreCoveragePoiInfoListByStoreIdsResponse {
    private Long storeId;
    private String poi;
}
