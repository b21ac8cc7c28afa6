/*
 * One changed field of an application, with its value before and after the change.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class RegisterMerchantApplyUpdateCompareVo {

    private String field;
    private String afterValue;
    private String beforeValue;
}
