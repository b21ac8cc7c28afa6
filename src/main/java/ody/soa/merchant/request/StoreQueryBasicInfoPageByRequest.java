/*
 * Carries nullable paging values plus a store id list and one merchant id; its fields match the
 * two StoreQueryStoreOrg page requests field for field.
 */
package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import java.util.List;

import lombok.Data;

@Data
public class StoreQueryBasicInfoPageByRequest implements SoaRequestBean {
    private Integer currentPage;
    private Integer itemsPerPage;
    private List<Long> storeIds;
    private Long merchantId;
}
