/*
 * Sets one Integer status across a list of merchant ids.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class MerchantAndStoreStatusUpdateRequest {
    private List<Long> merchantIds;
    private Integer status;
}
