/*
 * Request carrying a store id and its coverage areas, where the outer list may hold several
 * polygons at once.
 */
package com.calvatro.user.model.dto.input;

import com.calvatro.user.model.po.OrgCoveragePointPO;

import java.util.List;

import lombok.Data;

@Data
public class UpdateCoverageInDTO {
    private Long storeId;
    /** 配送范围多边形, 每个为经纬度点 (lng, lat) 的列表 */
    private List<List<OrgCoveragePointPO>> areas;
}
