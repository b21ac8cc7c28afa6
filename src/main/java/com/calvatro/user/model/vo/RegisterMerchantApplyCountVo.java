/*
 * Counts of registration applications, as a total and split by audit outcome.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class RegisterMerchantApplyCountVo {

    private Integer totalNum;
    /** 审核中 */
    private Integer auditingNum;
    /** 审核通过 */
    private Integer passNum;
    /** 审核驳回 */
    private Integer rejectNum;
}
