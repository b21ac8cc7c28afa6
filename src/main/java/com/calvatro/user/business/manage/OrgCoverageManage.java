package com.calvatro.user.business.manage;

import com.alibaba.fastjson.JSON;
import com.calvatro.user.business.dao.StoreInfoMapper;
import com.calvatro.user.model.po.OrgCoveragePointPO;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ody.soa.merchant.request.StoreCoveragePoiInfoListByStoreIdsRequest;
import ody.soa.merchant.response.StoreCoveragePoiInfoListByStoreIdsResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgCoverageManage {

    @Autowired
    private StoreInfoMapper storeInfoMapper;

    /** The store's coverage polygons: each stored poi is a JSON array of points (lng, lat). */
    public List<List<Point2D.Double>> getPtsAll(Long storeId) {
        StoreCoveragePoiInfoListByStoreIdsRequest request = new StoreCoveragePoiInfoListByStoreIdsRequest();
        request.setStoreIds(Collections.singletonList(storeId));
        List<List<Point2D.Double>> polygons = new ArrayList<>();
        for (StoreCoveragePoiInfoListByStoreIdsResponse coverage : storeInfoMapper.queryStoreCoveragePoiInfoListByStoreIds(request)) {
            if (StringUtils.isNotBlank(coverage.getPoi())) {
                polygons.add(JSON.parseArray(coverage.getPoi(), OrgCoveragePointPO.class).stream()
                        .filter(p -> p.getLng() != null && p.getLat() != null)
                        .map(p -> new Point2D.Double(p.getLng(), p.getLat())).collect(Collectors.toList()));
            }
        }
        return polygons;
    }
}
