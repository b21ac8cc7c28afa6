/*
 * One sales area of an org: an Integer code, a name and a level.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class QueryOrgSalesAreaListResponse {
    private Long orgId;
    private Integer areaCode;
    private String areaName;
    private Integer areaLevel;
}
