/*
 * Calendar rule for an organization by time type, week, type and business state, scoped by
 * company.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class StoreCalendarPO {

    private Long id;
    private Long orgId;
    private Long timeType;
    private Integer week;
    private Integer type;
    private Integer businessState;
    private Long companyId;
}
