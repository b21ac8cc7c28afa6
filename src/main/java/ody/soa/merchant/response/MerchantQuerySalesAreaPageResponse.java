/*
 * Page row that pairs an org id and name with one area's Integer code, name and level.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class MerchantQuerySalesAreaPageResponse {
    private Long orgId;
    private String orgName;
    private Integer areaCode;
    private String areaName;
    private Integer areaLevel;
}
