/*
 * One vertex of an organization's coverage polygon, with a poi label and boxed Double coordinates
 * that may be null.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgCoveragePointPO {

    private Long orgId;
    private String poi;

    private Double lng;
    private Double lat;
}
