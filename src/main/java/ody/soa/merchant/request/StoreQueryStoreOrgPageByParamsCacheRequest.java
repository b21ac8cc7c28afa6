/*
 * Carries only a list of store ids and has no paging fields.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreQueryStoreOrgPageByParamsCacheRequest {
    private List<Long> storeIds;
}
