/*
 * Query for shops by company, organization and channel code.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class MerchantOrgShopQueryRequestVO {

    private Long companyId;
    private Long orgId;
    private String channelCode;
}
