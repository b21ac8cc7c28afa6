/*
 * Describes one organisation certificate: type, number, validity period type and dates, file URL,
 * full file URL and a private flag.
 */
package ody.soa.ouser.request.model;

import java.util.Date;

import lombok.Data;

@Data
public class OrgCertificateDTO {
    private String certificateType;
    private String certificateNo;
    private Integer periodType;
    private Date periodBegin;
    private Date periodEnd;
    private String fileUrl;
    private String completeFileUrl;
    private Integer isPrivate;
}
