/*
 * One sales area's numeric code, name and level.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class SalesAreaOrgOutDTO {
    private Integer areaCode;
    private String areaName;
    private Integer areaLevel;
}
