/*
 * Pairs a company id with a single store id.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class StoreOrgInfoInDtoRequest {
    private Long companyId;
    private Long storeId;
}
