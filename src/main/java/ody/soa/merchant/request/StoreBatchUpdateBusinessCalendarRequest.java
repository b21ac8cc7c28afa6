/*
 * Carries store ids that share one Integer business state and a list of StoreCalendarDTO entries
 * from the request model package.
 */
package ody.soa.merchant.request;

import java.util.List;

import ody.soa.merchant.request.model.StoreCalendarDTO;

import lombok.Data;

@Data
public class StoreBatchUpdateBusinessCalendarRequest {
    private List<Long> storeIds;
    private Integer businessState;
    private List<StoreCalendarDTO> storeCalendarList;
}
