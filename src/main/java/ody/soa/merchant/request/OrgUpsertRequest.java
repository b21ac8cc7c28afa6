/*
 * Create-or-update payload for an org: an Integer operation code, identity and hierarchy fields, a
 * source, an address with Long region codes and string coordinates, and contact and certificate
 * lists built from the same DTO types that OrgDetailResponse returns.
 */
package ody.soa.merchant.request;

import java.util.List;

import ody.soa.ouser.request.model.OrgCertificateDTO;
import ody.soa.ouser.request.model.OrgContactsDTO;

import lombok.Data;

@Data
public class OrgUpsertRequest {
    private Integer operationType;
    private Long orgId;
    private Integer orgType;
    private String orgName;
    private Long parentOrgId;
    private Integer isAvailable;
    private String systemSource;
    private String thirdOrgCode;
    private String dataSource;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    private String longitude;
    private String latitude;
    private List<OrgContactsDTO> contacts;
    private List<OrgCertificateDTO> certificates;
}
