/*
 * Return policy per organization: whether returns are allowed and within how many days.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrderReturnSettingPO {

    private Long id;
    private Long orgId;
    private Integer allowReturn;
    private Integer returnDays;
    private Long companyId;
}
