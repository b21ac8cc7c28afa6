/*
 * Turns a store's stored coverage rows into polygons. Each row's poi JSON array is parsed into
 * points, and each non-blank row gives one point list in the result, in query order.
 */
package com.calvatro.user.business.manage;

import com.alibaba.fastjson.JSON;
import com.calvatro.user.business.dao.StoreInfoMapper;
import com.calvatro.user.model.po.OrgCoveragePointPO;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.merchant.request.StoreCoveragePoiInfoListByStoreIdsRequest;
import ody.soa.merchant.response.StoreCoveragePoiInfoListByStoreIdsResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 门店配送覆盖范围: 每行 poi 为一个多边形 (经纬度点的 JSON 数组)
 */
@Service
public class OrgCoverageManage {

    @Resource
    private StoreInfoMapper storeInfoMapper;

    /**
     * 门店的全部覆盖多边形, 点为 (x = lng, y = lat)
     */
    public List<List<Point2D.Double>> getPtsAll(Long storeId) {
        List<List<Point2D.Double>> ptsAll = new ArrayList<>();
        // A null store id returns an empty list without running any query.
        if (storeId == null) {
            return ptsAll;
        }
        StoreCoveragePoiInfoListByStoreIdsRequest request = new StoreCoveragePoiInfoListByStoreIdsRequest();
        request.setStoreIds(Collections.singletonList(storeId));
        for (StoreCoveragePoiInfoListByStoreIdsResponse row : storeInfoMapper.queryStoreCoveragePoiInfoListByStoreIds(request)) {
            // Blank poi rows are skipped and add no polygon.
            if (StringUtils.isBlank(row.getPoi())) {
                continue;
            }
            List<Point2D.Double> pts = new ArrayList<>();
            for (OrgCoveragePointPO point : JSON.parseArray(row.getPoi(), OrgCoveragePointPO.class)) {
                // Points missing either coordinate are dropped. Example: a row of three points
                // where one lacks lat gives a two-point polygon, and a row where every point lacks
                // a coordinate still adds an empty polygon.
                if (point.getLng() != null && point.getLat() != null) {
                    pts.add(new Point2D.Double(point.getLng(), point.getLat()));
                }
            }
            ptsAll.add(pts);
        }
        return ptsAll;
    }
}
