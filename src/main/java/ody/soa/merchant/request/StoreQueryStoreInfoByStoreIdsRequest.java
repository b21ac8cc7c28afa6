/*
 * Carries store lookup keys as lists: store ids, third-party org codes and merchant ids.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreQueryStoreInfoByStoreIdsRequest {
    private List<Long> storeIds;
    private List<String> thirdOrgCodes;
    private List<Long> merchantIds;
}
