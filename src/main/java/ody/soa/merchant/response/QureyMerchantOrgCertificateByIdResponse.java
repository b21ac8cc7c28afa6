package ody.soa.merchant.response;

import lombok.Data;

@Data
public class QureyMerchantOrgCertificateByIdResponse {
    private String certificateType;
    private String certificateName;
    private Integer sort;
}
