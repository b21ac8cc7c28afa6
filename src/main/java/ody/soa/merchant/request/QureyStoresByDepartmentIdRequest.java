/*
 * Carries a department id list, narrowed by channel code and org name, with nullable Integer
 * paging values.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class QureyStoresByDepartmentIdRequest {
    private List<Long> departmentIds;
    private String channelCode;
    private String orgName;
    private Integer currentPage;
    private Integer itemsPerPage;
}
