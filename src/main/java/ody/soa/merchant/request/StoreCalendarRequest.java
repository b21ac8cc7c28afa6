/*
 * Carries store ids plus a Long time type; it has the same fields as StoreCalendarItemsRequest.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreCalendarRequest {

    private List<Long> storeIds;
    private Long timeType;
}
