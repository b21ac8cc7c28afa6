/*
 * Named flag attached to a merchant within a company, with an Integer deletion marker.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class MerchantFlagPO {
    private Long id;
    private Long merchantId;
    private String flagName;
    private Long companyId;
    private Integer isDeleted;
}
