/*
 * Per-org return policy: an allow flag and a return window in days.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class OrderReturnSettingDTO {

    private Long orgId;
    private Integer allowReturn;
    private Integer returnDays;
}
