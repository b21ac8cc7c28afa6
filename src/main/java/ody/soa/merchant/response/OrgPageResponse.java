package ody.soa.merchant.response;

import lombok.Data;

@Data
public class OrgPageResponse {
    private Long orgId;
    private Integer orgType;
    private Integer orgCount;
    private Integer merchantCount;
}
