/*
 * Carries one merchant id plus the certificate types to fetch for it.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class QureyMerchantOrgCertificateByIdRequest {
    private Long merchantId;
    private List<String> certificateTypeList;
}
