/*
 * Carries store ids plus a Long time type; it has the same fields as StoreCalendarRequest.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreCalendarItemsRequest {

    private List<Long> storeIds;
    private Long timeType;
}
