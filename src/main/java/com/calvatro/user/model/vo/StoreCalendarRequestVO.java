/*
 * Carries a store calendar update: one org id and time type plus a list of calendar entries.
 */
package com.calvatro.user.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class StoreCalendarRequestVO {

    private Long orgId;
    private Long timeType;
    private List<StoreCalendarVO> storeCalendarList;
}
