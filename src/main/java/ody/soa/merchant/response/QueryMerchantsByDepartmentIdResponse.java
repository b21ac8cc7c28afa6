/*
 * Links a department id to one merchant's id, code and name.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class QueryMerchantsByDepartmentIdResponse {

    private Long departmentId;
    private Long merchantId;
    private String merchantCode;
    private String merchantName;
}
