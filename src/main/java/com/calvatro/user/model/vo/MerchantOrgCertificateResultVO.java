/*
 * Certificate returned for an organization, with type code and name, number, file URL, privacy
 * flag and validity dates, but no audit status.
 */
package com.calvatro.user.model.vo;

import java.util.Date;

import lombok.Data;

@Data
public class MerchantOrgCertificateResultVO {

    private Long id;
    private String certificateType;
    private Long orgId;
    private String certificateName;
    private String certificateNo;
    private String fileUrl;
    private Integer isPrivate;
    private Date periodBegin;
    private Date periodEnd;
}
