/*
 * Lists, adds, updates and deletes organization addresses through EntityService. Each path that
 * sets isDefault to 1 first calls clearDefault for that organization and address type, then writes
 * the new default. That path runs in one ouserTxManage transaction, so the clear and the write
 * commit together or not at all.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgAddressMapper;
import com.calvatro.user.model.dto.MerchantAddressOutDTO;
import com.calvatro.user.model.po.OrgAddressPO;
import com.calvatro.user.model.vo.MerchantOrgAddressAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgAddressResultVO;
import com.calvatro.user.model.vo.MerchantOrgAddressUpdateRequestVO;
import com.calvatro.util.BeanUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.annotation.Resource;
import java.util.List;
import java.util.Objects;

/**
 * 组织地址（收货、退货等），每个组织每种地址类型至多一个默认地址
 */
@Service
public class MerchantOrgAddressManage extends EntityService<OrgAddressPO, MerchantOrgAddressResultVO> {

    @Resource
    private OrgAddressMapper orgAddressMapper;

    @Override
    protected BaseMapper<OrgAddressPO> getMapper() {
        return orgAddressMapper;
    }

    /**
     * Base query for the live addresses of one organization.
     */
    private Q<OrgAddressPO> orgAddresses(Long orgId) {
        return new Q<OrgAddressPO>().eq("orgId", orgId).eq("isDeleted", 0);
    }

    public List<MerchantAddressOutDTO> queryOrgAddressForApi(Long orgId) {
        // Default addresses come first, then the rest in id order. There is no paging.
        return BeanUtils.copyList(listPO(orgAddresses(orgId).desc("isDefault").asc("id")), MerchantAddressOutDTO.class);
    }

    public PageResult<MerchantOrgAddressResultVO> queryMerchantOrgAddressPage(MerchantOrgAddressUpdateRequestVO vo) {
        Q<OrgAddressPO> q = orgAddresses(vo.getOrgId()).asc("id");
        if (vo.getAddressType() != null) {
            q.eq("addressType", vo.getAddressType());
        }
        // PageHelper pages the next query, so startPage stays directly before list(q).
        PageHelper.startPage(vo.getCurrentPage() == 0 ? 1 : vo.getCurrentPage(), vo.getItemsPerPage() == 0 ? 10 : vo.getItemsPerPage());
        Page<MerchantOrgAddressResultVO> page = (Page<MerchantOrgAddressResultVO>) list(q);
        return new PageResult<>(page.getResult(), (int) page.getTotal());
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Object addMerchantOrgAddressWithTx(MerchantOrgAddressAddRequestVO vo) {
        OrgAddressPO po = BeanUtils.copyProperties(vo, OrgAddressPO.class);
        // The company always comes from SystemContext, not from the request.
        po.setCompanyId(SystemContext.getCompanyId());
        po.setIsAvailable(1);
        po.setIsDeleted(0);
        // Objects.equals treats a null isDefault as not default. The clear runs before the insert
        // so the new row ends up the only default.
        if (Objects.equals(po.getIsDefault(), 1)) {
            clearDefault(po.getOrgId(), po.getAddressType());
        }
        return addWithTx(po);
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void deleteMerchantOrgAddressByIdWithTx(Long id) {
        deletesWithTx(id);
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateDefaultWithOrgIdWithTx(MerchantOrgAddressUpdateRequestVO vo) {
        // The lookup by id does not filter on isDeleted. An id with no row does nothing.
        OrgAddressPO address = getMapper().get(new Q<OrgAddressPO>().eq("id", vo.getId()));
        if (address != null) {
            // The clear must come first, because it also resets this row when it is already the
            // default.
            clearDefault(address.getOrgId(), address.getAddressType());
            updateFieldsByParamWithTx(new UF().update("isDefault", 1).eq("id", vo.getId()));
        }
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateMerchantOrgAddressByIdWithTx(MerchantOrgAddressUpdateRequestVO vo) {
        if (Objects.equals(vo.getIsDefault(), 1)) {
            OrgAddressPO address = getMapper().get(new Q<OrgAddressPO>().eq("id", vo.getId()));
            // The type from the request is used when given, so the clear happens in the type the
            // address will have. For example, moving an address from type 1 to type 2 as default
            // clears the defaults of type 2.
            clearDefault(address.getOrgId(), vo.getAddressType() != null ? vo.getAddressType() : address.getAddressType());
        }
        updateWithTx(vo);
    }

    private void clearDefault(Long orgId, Integer addressType) {
        // Resets every address of the organization and type, soft-deleted ones included, because
        // there is no isDeleted condition.
        updateFieldsByParamWithTx(new UF().update("isDefault", 0).eq("orgId", orgId).eq("addressType", addressType));
    }
}
