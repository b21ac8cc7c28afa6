// Stand-in for the product system's category response.
package ody.soa.product.response;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class CategoryResponse {
    private Long id;
    private String name;
    private BigDecimal bucklePoint;
    private Integer level;
    private String categoryCode;
}
