package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class StoreCalendarRequestVO {

    private Long orgId;
    private Long timeType;
}
