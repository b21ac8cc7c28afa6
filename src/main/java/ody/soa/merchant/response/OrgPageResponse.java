/*
 * One org row on a page: identity, hierarchy level and parent, availability, data source, and
 * Integer org and merchant counts.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class OrgPageResponse {
    private Long orgId;
    private Integer orgType;
    private Integer orgCount;
    private Integer merchantCount;
    private String orgCode;
    private String orgName;
    private Integer level;
    private Long parentOrgId;
    private Integer isAvailable;
    private String dataSource;
}
