/*
 * Holds one store row from a simpler paged query: ids, code, name, owning merchant and channel
 * code.
 */
package ody.soa.merchant.response;

import ody.soa.util.SoaResponseBean;

import lombok.Data;

@Data
public class StoreQueryStoreOrgSimplePageResponse implements SoaResponseBean<StoreQueryStoreOrgSimplePageResponse> {
    private Long storeId;
    private String storeCode;
    private String storeName;
    private Long merchantId;
    private String channelCode;
}
