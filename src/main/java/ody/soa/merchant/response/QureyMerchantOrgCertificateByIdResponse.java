/*
 * One merchant certificate: type, name, an Integer sort key, id, number, file URL and a validity
 * date range.
 */
package ody.soa.merchant.response;

import java.util.Date;

import lombok.Data;

@Data
public class QureyMerchantOrgCertificateByIdResponse {
    private String certificateType;
    private String certificateName;
    private Integer sort;
    private Long id;
    private String certificateNo;
    private String fileUrl;
    private Date periodBegin;
    private Date periodEnd;
}
