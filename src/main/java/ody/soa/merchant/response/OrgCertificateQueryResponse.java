package ody.soa.merchant.response;

import lombok.Data;

@Data
public class OrgCertificateQueryResponse {
    private String fileUrl;
    private String completeFileUrl;
    private Integer isPrivate;
}
