/*
 * Administrative area with an Integer code, name and level, linked to its parent through
 * parentCode.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class AreaVo {

    private Integer code;
    private String name;
    private Integer level;
    private Integer parentCode;
}
