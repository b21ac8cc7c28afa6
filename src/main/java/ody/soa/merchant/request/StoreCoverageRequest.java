/*
 * Holds a store id and a merchant id for a coverage lookup.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class StoreCoverageRequest {
    private Long storeId;
    private Long merchantId;
}
