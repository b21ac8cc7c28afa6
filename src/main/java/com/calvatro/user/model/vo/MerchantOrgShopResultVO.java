/*
 * Shop result with its id, code and name under a company and merchant.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgShopResultVO {

    private Long companyId;
    private Long merchantId;
    private Long shopId;
    private String shopCode;
    private String shopName;
}
