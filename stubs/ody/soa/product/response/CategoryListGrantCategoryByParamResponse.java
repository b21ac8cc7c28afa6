// Stand-in for the product system's granted-category response.
package ody.soa.product.response;

import lombok.Data;

@Data
public class CategoryListGrantCategoryByParamResponse {
    private Long id;
    private String name;
    private Long parentId;
    private String categoryCode;
    private Integer level;
}
