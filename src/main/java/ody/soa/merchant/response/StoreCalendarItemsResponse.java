/*
 * One time item of a store calendar: ids that link the item, its calendar and its org, plus the
 * week and begin/end strings.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreCalendarItemsResponse {

    private Long id;
    private Long storeCalendarId;
    private Long orgId;
    private Long timeType;
    private Integer week;
    private String beginDate;
    private String endDate;
}
