/*
 * Replaces a store's delivery coverage with the polygons pushed in an UpdateCoverageInDTO. The
 * store's live coverage rows are soft-deleted, then one row is inserted for each area. All of this
 * runs in one transaction, so a failing insert also undoes the soft delete.
 */
package com.calvatro.user.business.manage;

import com.alibaba.fastjson.JSON;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.OrgCoveragePointMapper;
import com.calvatro.user.model.dto.input.UpdateCoverageInDTO;
import com.calvatro.user.model.po.OrgCoveragePointPO;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 美团推送的门店配送范围
 */
@Service
public class MeituanStoreService {

    @Resource
    private OrgCoveragePointMapper orgCoveragePointMapper;

    /**
     * 以推送的多边形替换门店原有的配送范围
     */
    @Transactional(rollbackFor = Exception.class)
    public void pushArea(UpdateCoverageInDTO dto) {
        // Input is checked before any write, so a push with no areas never clears the existing
        // coverage.
        if (dto == null || dto.getStoreId() == null || CollectionUtils.isEmpty(dto.getAreas())) {
            throw OdyExceptionFactory.anyParameterNull("storeId", "areas");
        }
        orgCoveragePointMapper.update(new UF().update("isDeleted", 1).eq("orgId", dto.getStoreId()).eq("isDeleted", 0));
        for (List<OrgCoveragePointPO> area : dto.getAreas()) {
            OrgCoveragePointPO po = new OrgCoveragePointPO();
            po.setOrgId(dto.getStoreId());
            // Each area's point list is stored as one JSON string in poi.
            po.setPoi(JSON.toJSONString(area));
            orgCoveragePointMapper.add(new InsertParam(po));
        }
    }
}
