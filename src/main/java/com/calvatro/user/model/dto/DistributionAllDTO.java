/*
 * Full record of a distribution org: its identity, its company, merchant and department ids, and
 * its contact and certificate lists.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class DistributionAllDTO {

    private Long companyId;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Long merchantId;
    private Long departmentId;
    private List<OrgContactsDTO> contacts;
    private List<OrgCertificateDTO> certificates;
}
