/*
 * Carries three list filters: system sources, merchant ids and store ids.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreQueryStoreIdListRequest {
    private List<String> sysSourceList;
    private List<Long> merchantIdList;
    private List<Long> storeIdList;
}
