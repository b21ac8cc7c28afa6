/*
 * Queries enterprises and their certificates, and binds child enterprises and merchants to an
 * enterprise or unbinds them. Binding an enterprise changes three things together: the parent and
 * level of the enterprise record and of every enterprise below it, parentOrgCode on org_info, and
 * the parent of the entity's department row. The helpers enterprise and department either load a
 * live row or throw error code 150000. A bind method can therefore fail partway through its list,
 * and the ouserTxManage transaction, with rollbackFor Exception, undoes the writes already made.
 * The bind methods answer the sum of the department rows that moveDepartment updated.
 */
package com.calvatro.user.business.manage;

import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.EnterpriseMapper;
import com.calvatro.user.business.dao.EnterpriseOrgInfoMapper;
import com.calvatro.user.business.dao.OrgCertificateMapper;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.model.dto.EnterpriseInDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.EnterpriseOrgInfoPO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.EnterpriseCertificateVO;
import com.calvatro.user.model.vo.EnterpriseVO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enterprises and the structure under them: an enterprise bound under another has that one as
 * parent_enterprise_id (level = parent's + 1, at most 5) and its department under the other's; a
 * merchant bound to an enterprise has its department under the enterprise's. Unbound, both hang
 * under the root department 1.
 */
@Service
public class EnterpriseManage {

    /**
     * Department node that unbound enterprises and merchants hang under. Enterprise levels run
     * from 1 up to MAX_LEVEL.
     */
    private static final long ROOT_DEPARTMENT_ID = 1L;
    private static final int MAX_LEVEL = 5;

    @Autowired
    private EnterpriseMapper enterpriseMapper;

    @Autowired
    private EnterpriseOrgInfoMapper enterpriseOrgInfoMapper;

    @Autowired
    private OrgInfoMapper orgInfoMapper;

    @Autowired
    private DepartmentMapper departmentMapper;

    @Autowired
    private OrgCertificateMapper orgCertificateMapper;

    public PageResult<EnterpriseVO> queryEnterpriseInfoPage(EnterpriseInDTO dto) {
        // Only a zero page or size is replaced, by 1 or 10. PageHelper pages the listEnterprise
        // query that follows.
        PageHelper.startPage(dto.getCurrentPage() == 0 ? 1 : dto.getCurrentPage(), dto.getItemsPerPage() == 0 ? 10 : dto.getItemsPerPage());
        Page<EnterpriseVO> page = (Page<EnterpriseVO>) enterpriseMapper.listEnterprise(dto);
        return new PageResult<>(page.getResult(), (int) page.getTotal());
    }

    public EnterpriseVO queryEnterpriseBaseInfoByOrgId(Long orgId) {
        EnterpriseInDTO dto = new EnterpriseInDTO();
        dto.setOrgId(orgId);
        // Unpaged lookup by orgId that answers the first match, or null.
        List<EnterpriseVO> list = enterpriseMapper.listEnterprise(dto);
        return list.isEmpty() ? null : list.get(0);
    }

    public EnterpriseCertificateVO queryEnterpriseCertificateByOrgId(Long orgId) {
        // No live enterprise means a null result, and no certificates are fetched.
        EnterpriseVO enterprise = queryEnterpriseBaseInfoByOrgId(orgId);
        if (enterprise == null) {
            return null;
        }
        EnterpriseCertificateVO vo = new EnterpriseCertificateVO();
        vo.setOrgId(orgId);
        vo.setOrgName(enterprise.getOrgName());
        vo.setCertificates(orgCertificateMapper.queryOrgCertificateByOrgId(orgId));
        return vo;
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer bindEnterpriseWithTx(Long enterpriseId, List<Long> enterpriseIdList) {
        // The parent and its department are checked before anything is written.
        EnterpriseOrgInfoPO parent = enterprise(enterpriseId);
        UDepartmentPO parentDepartment = department(DepartmentTypeEnum.ENTERPRISE, enterpriseId);
        // A parent at level 5 cannot take children, because a child would land at level 6.
        if (parent.getLevel() >= MAX_LEVEL) {
            throw error("企业层级最大不能超过" + MAX_LEVEL + "级");
        }
        // The parent's org code is copied into the parentOrgCode of each bound child.
        OrgInfoPO parentOrg = orgInfoMapper.get(new Q<>("orgCode").eq("id", enterpriseId));
        int count = 0;
        for (Long id : enterpriseIdList) {
            EnterpriseOrgInfoPO child = enterprise(id);
            // A child that already has a parent is rejected, so moving an enterprise takes an
            // unbind first.
            if (child.getParentEnterpriseId() != null) {
                throw error("企业已绑定上级企业: " + id);
            }
            // The parent may be neither the child itself nor below it.
            for (EnterpriseOrgInfoPO p = parent; p != null; p = p.getParentEnterpriseId() == null ? null : enterprise(p.getParentEnterpriseId())) {
                // For example, binding A under C, where C's parent is B and B's parent is A, walks
                // C, B, A and throws at A.
                if (p.getOrgId().equals(id)) {
                    throw error("不能绑定到自身或下级企业: " + id);
                }
            }
            // The child's level is written before moveSubtree, which re-levels the child's
            // descendants from that level.
            enterpriseOrgInfoMapper.update(new UF().update("parentEnterpriseId", enterpriseId).update("level", parent.getLevel() + 1).eq("orgId", id));
            // For example, a parent at level 2 puts the child at 3 and its descendants at 4 and 5.
            // One level deeper would reach 6, which throws and rolls back the writes above.
            if (moveSubtree(id, parent.getLevel() + 1) > MAX_LEVEL) {
                throw error("企业层级最大不能超过" + MAX_LEVEL + "级");
            }
            orgInfoMapper.update(new UF().update("parentOrgCode", parentOrg.getOrgCode()).eq("id", id));
            // The child's department moves under the parent's department, and the updated row
            // count adds to the result.
            count += moveDepartment(DepartmentTypeEnum.ENTERPRISE, id, parentDepartment.getId());
        }
        return count;
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer unBindEnterpriseWithTx(Long enterpriseId, List<Long> enterpriseIdList) {
        // The call only checks that the enterprise exists, and throws if it does not.
        enterprise(enterpriseId);
        int count = 0;
        for (Long id : enterpriseIdList) {
            // The listed enterprise must have this enterprise as its direct parent.
            if (!enterpriseId.equals(enterprise(id).getParentEnterpriseId())) {
                throw error("企业未绑定该上级企业: " + id);
            }
            // The child becomes a top-level enterprise at level 1, and its descendants are
            // re-leveled from 2 down.
            enterpriseOrgInfoMapper.update(new UF().update("parentEnterpriseId", null).update("level", 1).eq("orgId", id));
            moveSubtree(id, 1);
            orgInfoMapper.update(new UF().update("parentOrgCode", null).eq("id", id));
            count += moveDepartment(DepartmentTypeEnum.ENTERPRISE, id, ROOT_DEPARTMENT_ID);
        }
        return count;
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer bindMerchantWithTx(Long enterpriseId, List<Long> merchantIdList) {
        enterprise(enterpriseId);
        UDepartmentPO parentDepartment = department(DepartmentTypeEnum.ENTERPRISE, enterpriseId);
        int count = 0;
        for (Long id : merchantIdList) {
            Long parentId = department(DepartmentTypeEnum.MERCHANT, id).getParentId();
            // A merchant counts as unbound when its department has no parent or sits under root 1.
            // The comparison unboxes parentId because the constant is a primitive long.
            if (parentId != null && parentId != ROOT_DEPARTMENT_ID) {
                throw error("商家已绑定企业: " + id);
            }
            count += moveDepartment(DepartmentTypeEnum.MERCHANT, id, parentDepartment.getId());
        }
        return count;
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer unBindMerchantWithTx(Long enterpriseId, List<Long> merchantIdList) {
        enterprise(enterpriseId);
        UDepartmentPO parentDepartment = department(DepartmentTypeEnum.ENTERPRISE, enterpriseId);
        int count = 0;
        for (Long id : merchantIdList) {
            // Only merchants whose department sits directly under this enterprise's department can
            // be unbound.
            if (!parentDepartment.getId().equals(department(DepartmentTypeEnum.MERCHANT, id).getParentId())) {
                throw error("商家未绑定该企业: " + id);
            }
            count += moveDepartment(DepartmentTypeEnum.MERCHANT, id, ROOT_DEPARTMENT_ID);
        }
        return count;
    }

    private EnterpriseOrgInfoPO enterprise(Long orgId) {
        EnterpriseOrgInfoPO po = enterpriseOrgInfoMapper.get(new Q<>().eq("orgId", orgId).eq("isDeleted", 0));
        if (po == null) {
            throw error("企业不存在: " + orgId);
        }
        return po;
    }

    private UDepartmentPO department(DepartmentTypeEnum type, Long entityId) {
        UDepartmentPO po = departmentMapper.get(new Q<>().eq("entityType", type.getValue()).eq("entityId", entityId).eq("isDeleted", 0));
        if (po == null) {
            throw error("组织架构department记录不存在: " + entityId);
        }
        return po;
    }

    /** Sets each enterprise below orgId (at level) to its depth under it; answers the deepest level. */
    private int moveSubtree(Long orgId, int level) {
        int deepest = level;
        // Depth-first: each direct child gets level+1, then its own subtree is visited. For
        // example, moveSubtree(X, 3) with child Y and grandchild Z sets Y to 4 and Z to 5 and
        // returns 5. With no children it returns 3.
        for (EnterpriseOrgInfoPO sub : enterpriseOrgInfoMapper.list(new Q<>().eq("parentEnterpriseId", orgId).eq("isDeleted", 0))) {
            enterpriseOrgInfoMapper.update(new UF().update("level", level + 1).eq("orgId", sub.getOrgId()));
            deepest = Math.max(deepest, moveSubtree(sub.getOrgId(), level + 1));
        }
        return deepest;
    }

    private int moveDepartment(DepartmentTypeEnum type, Long entityId, Long parentId) {
        // Only live department rows of that entity move. The return value is the mapper's update
        // result that the bind methods add up.
        return departmentMapper.update(new UF().update("parentId", parentId).eq("entityType", type.getValue()).eq("entityId", entityId).eq("isDeleted", 0));
    }

    private static OdyBusinessException error(String message) {
        // Every business error here shares code 150000 and differs only in its message.
        return new OdyBusinessException("150000", message);
    }
}
