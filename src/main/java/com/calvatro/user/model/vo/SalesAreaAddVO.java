/*
 * Adds several area codes as sales areas of one organization.
 */
package com.calvatro.user.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class SalesAreaAddVO {

    private Long orgId;
    private List<Integer> areaCodes;
}
