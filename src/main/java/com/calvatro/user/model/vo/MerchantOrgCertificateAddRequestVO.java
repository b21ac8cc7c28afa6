/*
 * Request to add a certificate to an organization with type, number, file URL, validity dates and
 * audit status, but no certificate name.
 */
package com.calvatro.user.model.vo;

import java.util.Date;

import lombok.Data;

@Data
public class MerchantOrgCertificateAddRequestVO {

    private Long id;
    private Long orgId;
    private String certificateType;
    private String certificateNo;
    private String fileUrl;
    private Date periodBegin;
    private Date periodEnd;
    private Integer auditStatus;
}
