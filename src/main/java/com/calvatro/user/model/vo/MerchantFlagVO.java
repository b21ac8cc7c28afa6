/*
 * View of a merchant flag, with the same fields as MerchantFlagPO.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantFlagVO {
    private Long id;
    private Long merchantId;
    private String flagName;
    private Long companyId;
    private Integer isDeleted;
}
