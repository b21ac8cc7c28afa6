/*
 * Sales area row with the organization name and the area's name and level filled in.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class SalesAreaOutVO {
    private Long id;
    private Long orgId;
    private String orgName;
    private Integer areaCode;
    private String areaName;
    private Integer areaLevel;
}
