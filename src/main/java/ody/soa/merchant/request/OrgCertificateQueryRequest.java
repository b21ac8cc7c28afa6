/*
 * Carries several org ids and one certificate type string, which together filter a certificate
 * lookup.
 */
package ody.soa.merchant.request;

import java.util.List;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class OrgCertificateQueryRequest implements SoaRequestBean {

    private List<Long> orgIds;
    private String certificateType;
}
