/*
 * Detail view of a distribution organization: its identity, owning merchant's id, code and name,
 * data source and availability, plus its contact and certificate lists.
 */
package com.calvatro.user.model.vo;

import com.calvatro.user.model.dto.OrgCertificateDTO;
import com.calvatro.user.model.dto.OrgContactsDTO;

import java.util.List;

import lombok.Data;

@Data
public class DistributionDetailInfoVO {

    private Long id;
    private String orgCode;
    private String orgName;
    private String merchantCode;
    private String orgType;
    private Long merchantId;
    private String merchantName;
    private String dataSource;
    private Integer isAvailable;
    /**
     * Both lists stay null until set, since neither field has an initializer.
     */
    private List<OrgContactsDTO> contacts;
    private List<OrgCertificateDTO> certificates;
}
