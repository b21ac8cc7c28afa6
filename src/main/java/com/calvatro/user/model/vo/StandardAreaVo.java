/*
 * Query for standard areas under one parent area code.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class StandardAreaVo {
    private Integer parentCode;
}
