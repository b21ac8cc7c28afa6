/*
 * One store calendar entry by week, type and business state, with its item rows; the controller
 * also uses it as the read request body.
 */
package com.calvatro.user.model.vo;

import com.calvatro.user.model.po.StoreCalendarItemsPO;

import java.util.List;

import lombok.Data;

@Data
public class StoreCalendarVO {

    private Long orgId;
    private Long timeType;
    private Integer week;
    private Integer type;
    private Integer businessState;
    private List<StoreCalendarItemsPO> storeCalendarItemsPOS;
}
