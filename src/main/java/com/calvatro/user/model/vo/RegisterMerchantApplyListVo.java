/*
 * List row of an application: every RegisterMerchantApplyVo field plus applicant id and time, with
 * the parent's fields included in equals and hashCode.
 */
package com.calvatro.user.model.vo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RegisterMerchantApplyListVo extends RegisterMerchantApplyVo {

    private Long applyUserId;
    private Date applyTime;
}
