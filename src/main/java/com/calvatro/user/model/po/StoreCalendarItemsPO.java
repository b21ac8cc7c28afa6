/*
 * Date range item of a store calendar, pointing at its parent calendar through storeCalendarId.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class StoreCalendarItemsPO {

    private Long id;
    private Long storeCalendarId;
    private Long orgId;
    private String beginDate;
    private String endDate;
}
