/*
 * One certificate of an org: its type, name, number, file URL and validity period as begin and end
 * dates.
 */
package com.calvatro.user.model.dto;

import java.util.Date;

import lombok.Data;

@Data
public class OrgCertificateDTO {

    private Long orgId;
    private String certificateType;
    private String certificateName;
    private String certificateNo;
    private String fileUrl;
    private Date periodBegin;
    private Date periodEnd;
}
