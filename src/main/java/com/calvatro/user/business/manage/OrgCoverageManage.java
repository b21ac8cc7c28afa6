package com.calvatro.user.business.manage;

import java.awt.geom.Point2D;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OrgCoverageManage {

    public List<List<Point2D.Double>> getPtsAll(Long storeId) {
        throw new UnsupportedOperationException("issue 11");
    }
}
