// Stand-in for the product system's granted-category request.
package ody.soa.product.request;

import lombok.Data;

@Data
public class CategoryListGrantCategoryByParamRequest {
    private Long merchantId;
}
