/*
 * Holds a store id list, in the singular-named field storeId, plus a business-state string filter.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class QueryStoreSysSourceListRequest {
    private List<Long> storeId;
    private String businessState;
}
