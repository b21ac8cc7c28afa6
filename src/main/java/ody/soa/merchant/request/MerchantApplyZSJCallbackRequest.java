/*
 * Carries the outcome of an application: its id, audit status, approval remark and main-data id.
 */
package ody.soa.merchant.request;

import lombok.Data;

@Data
public class MerchantApplyZSJCallbackRequest {
    private Long applyId;
    private Integer auditStatus;
    private String approveRemark;
    private String mainDataId;
}
