/*
 * Groups an organization's certificate results under its id and name.
 */
package com.calvatro.user.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class EnterpriseCertificateVO {

    private Long orgId;
    private String orgName;
    private List<MerchantOrgCertificateResultVO> certificates;
}
