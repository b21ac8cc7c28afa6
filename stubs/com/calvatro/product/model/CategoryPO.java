// Stand-in for the product system's category PO.
package com.calvatro.product.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class CategoryPO {
    private Long id;
    private BigDecimal bucklePoint;
}
