/*
 * Certificate attached to an organization, with type code, name, number, file URL, validity
 * period, audit status and a privacy flag.
 */
package com.calvatro.user.model.po;

import java.util.Date;

import lombok.Data;

@Data
public class OrgCertificatePO {

    private Long id;
    private Long orgId;
    private String certificateType;
    private String certificateName;
    private String certificateNo;
    private String fileUrl;
    /**
     * These are mutable java.util.Date values, and Lombok's getters return the stored instance
     * itself, so changing a returned Date changes this record.
     */
    private Date periodBegin;
    private Date periodEnd;
    private Integer auditStatus;
    private Integer isAvailable;
    private Integer isDeleted;
    private Long createUserid;
    private Long updateUserid;
    private Integer isPrivate;
    private Long companyId;
}
