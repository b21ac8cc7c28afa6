/*
 * One store address: record id, org id, an Integer address type, Long province, city and region
 * codes, and detail text. Unlike OrgAddressQueryResponse, it has no coordinates.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryStoreAddressListResponse implements SoaResponseBean<StoreQueryStoreAddressListResponse> {
    private Long id;
    private Long orgId;
    private Integer addressType;
    private Long provinceCode;
    private Long cityCode;
    private Long regionCode;
    private String detailAddress;
}
