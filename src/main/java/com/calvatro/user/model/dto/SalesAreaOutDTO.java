/*
 * One sales area with its code, name and level, tagged with its org's id and name.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class SalesAreaOutDTO {
    private Long orgId;
    private String orgName;
    private Integer areaCode;
    private String areaName;
    private Integer areaLevel;
}
