/*
 * One address record of an org: an Integer address type, Long province, city and region codes,
 * detail text and string coordinates.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class OrgAddressQueryResponse {

    private Long id;
    private Long orgId;
    private Integer addressType;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
    private String longitude;
    private String latitude;
}
