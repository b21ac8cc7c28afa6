// Stand-in for the product system's merchant category application PO.
package com.calvatro.product.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class CategoryApplyPO {
    private Long merchantId;
    private Long categoryId;
    private BigDecimal bucklePoint;
    private Integer status;
}
