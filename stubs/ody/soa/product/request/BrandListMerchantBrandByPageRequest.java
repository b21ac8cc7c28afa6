// Stand-in for the product system's merchant-brand page request.
package ody.soa.product.request;

import java.util.List;

import lombok.Data;

@Data
public class BrandListMerchantBrandByPageRequest {
    private List<Long> merchantIds;
    private Integer currentPage;
    private Integer itemsPerPage;
}
