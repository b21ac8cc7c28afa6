/*
 * Full org detail: an address with Long region codes and string coordinates, contact and
 * certificate lists, and identity and hierarchy fields. It uses the same DTO types as
 * OrgUpsertRequest, adds orgCode and level, and lacks operationType and systemSource.
 */
package ody.soa.merchant.response;

import java.util.List;

import ody.soa.ouser.request.model.OrgCertificateDTO;
import ody.soa.ouser.request.model.OrgContactsDTO;

import lombok.Data;

@Data
public class OrgDetailResponse {
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    private String longitude;
    private String latitude;
    private List<OrgContactsDTO> contacts;
    private List<OrgCertificateDTO> certificates;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private Integer orgType;
    private Long parentOrgId;
    private Integer level;
    private Integer isAvailable;
    private String thirdOrgCode;
    private String dataSource;
}
