/*
 * Maintains department rows through EntityService. Linking an organisation inserts a child
 * department under a given parent. Renaming an organisation renames its departments. Listing
 * gathers the departments of every entity a user holds authority over, using the grants read by
 * UserAuthMapper.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.UserAuthMapper;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.UDepartmentVO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DepartmentService extends EntityService<UDepartmentPO, UDepartmentVO> {

    @Autowired
    private DepartmentMapper departmentMapper;
    @Autowired
    private UserAuthMapper userAuthMapper;

    @Override
    protected BaseMapper<UDepartmentPO> getMapper() {
        return departmentMapper;
    }

    /**
     * The copy and the insert run in one transaction on the ouserTxManage manager, and any
     * exception rolls it back.
     */
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void relDepartmentToOrgWithTx(UDepartmentVO departmentVO) {
        // departmentVO.id is the parent department's id; the org's own department gets a new id.
        UDepartmentPO po = BeanUtils.copyProperties(departmentVO, UDepartmentPO.class);
        // The copy brought the parent's id along, so it is cleared to let the insert generate a
        // new key.
        po.setId(null);
        // This overrides any parentId the copy brought along, which makes the new department a
        // direct child.
        po.setParentId(departmentVO.getId());
        departmentMapper.add(new InsertParam(po));
    }

    public void updateNameByOrgName(Long orgId, String orgName) {
        // A null name skips the update, so department names are never cleared.
        if (orgName != null) {
            // Every undeleted department whose entityId equals orgId is renamed, whatever its
            // entityType.
            departmentMapper.update(new UF().update("entityName", orgName).eq("entityId", orgId).eq("isDeleted", 0));
        }
    }

    /** The departments of the organisations that the user has authority over. */
    public List<UDepartmentVO> list(Long userId) {
        List<UDepartmentVO> departments = new ArrayList<>();
        // This runs one authority query per DepartmentTypeEnum constant, and the results are
        // appended in the enum's declaration order.
        for (DepartmentTypeEnum type : DepartmentTypeEnum.values()) {
            List<Long> entityIds = userAuthMapper.listEntityIds(userId, type.getValue());
            // Types with no granted entities are skipped, so no department query is built with an
            // empty IN list.
            if (!entityIds.isEmpty()) {
                departments.addAll(list(new Q<>().eq("entityType", type.getValue()).in("entityId", entityIds).eq("isDeleted", 0)));
            }
        }
        return departments;
    }
}
