/*
 * Carries a department id list with nullable Integer paging values for a merchant page.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class QureyMerchantsByDepartmentIdRequest {
    private List<Long> departmentIds;
    private Integer currentPage;
    private Integer itemsPerPage;
}
