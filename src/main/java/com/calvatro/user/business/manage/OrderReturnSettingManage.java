/*
 * Keeps one after-sale return setting per organisation. Reads find the org's non-deleted row.
 * Saving either inserts a new row stamped with the current company or writes the DTO's values onto
 * the existing row.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.dao.OrderReturnSettingMapper;
import com.calvatro.user.model.dto.OrderReturnSettingDTO;
import com.calvatro.user.model.po.OrderReturnSettingPO;
import com.calvatro.util.BeanUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * A store's (org's) after-sale return setting, one per org.
 */
@Service
public class OrderReturnSettingManage {

    @Autowired
    private OrderReturnSettingMapper orderReturnSettingMapper;

    public OrderReturnSettingPO queryOrderReturnSetting(OrderReturnSettingDTO dto) {
        // Returns null when the org has no non-deleted setting.
        return orderReturnSettingMapper.get(new Q<OrderReturnSettingPO>().eq("orgId", dto.getOrgId()).eq("isDeleted", 0));
    }

    /**
     * Saves the org's setting: the existing one is updated with the given values, else a new one is added.
     */
    @Transactional(rollbackFor = Exception.class)
    public void addOrderReturnSettingWithTx(OrderReturnSettingDTO dto) {
        OrderReturnSettingPO po = BeanUtils.copyProperties(dto, OrderReturnSettingPO.class);
        // The lookup uses the DTO's orgId, so an id inside the DTO does not choose the row.
        OrderReturnSettingPO old = queryOrderReturnSetting(dto);
        if (old == null) {
            po.setCompanyId(SystemContext.getCompanyId());
            orderReturnSettingMapper.add(new InsertParam(po));
        } else {
            // The row is matched by its stored id. As in MerchantOrgInfoManage.update, the true
            // flag writes only the non-null values, so fields left out keep their stored values.
            orderReturnSettingMapper.update(new UpdateParam(po, true).eq("id", old.getId()));
        }
    }
}
