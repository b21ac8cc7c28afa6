// Stand-in for the product system's category query request.
package ody.soa.product.request;

import lombok.Data;

@Data
public class CategoryRequest {
}
