/*
 * Holds a store id and merchant id with the store's poi string.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreCoverageResponse {
    private Long storeId;
    private Long merchantId;
    private String poi;
}
