// Stand-in for the product system's granted-category response.
package ody.soa.product.response;

import lombok.Data;

@Data
public class CategoryListGrantCategoryByParamResponse {
    private String categoryCode;
    private Integer level;
}
