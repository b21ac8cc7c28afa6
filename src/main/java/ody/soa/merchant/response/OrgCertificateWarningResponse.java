/*
 * Certificate row with the same fields as OrgCertificateQueryResponse except periodBegin, so only
 * the end date is kept.
 */
package ody.soa.merchant.response;

import java.util.Date;

import lombok.Data;

@Data
public class OrgCertificateWarningResponse {
    private String fileUrl;
    private String completeFileUrl;
    private Integer isPrivate;
    private Long orgId;
    private String orgName;
    private String certificateType;
    private String certificateName;
    private String certificateNo;
    private Date periodEnd;
}
