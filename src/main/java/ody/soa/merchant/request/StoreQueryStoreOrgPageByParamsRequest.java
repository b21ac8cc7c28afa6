package ody.soa.merchant.request;

import ody.soa.util.SoaRequestBean;

import lombok.Data;

@Data
public class StoreQueryStoreOrgPageByParamsRequest implements SoaRequestBean {
    private Integer currentPage;
    private Integer itemsPerPage;
}
