package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class OrgCoveragePointPO {

    private Double lng;
    private Double lat;
}
