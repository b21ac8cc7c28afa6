// Stand-in for the product system's merchant-brand page response.
package ody.soa.product.response;

import lombok.Data;

@Data
public class BrandListMerchantBrandByPageResponse {
    private Long id;
    private String name;
}
