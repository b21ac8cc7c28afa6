package ody.soa.merchant.response;

import lombok.Data;

@Data
public class OrgCertificateWarmingResponse {
    private String fileUrl;
    private String completeFileUrl;
    private Integer isPrivate;
}
