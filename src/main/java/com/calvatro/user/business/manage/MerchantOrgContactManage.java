/*
 * Handles an organisation's contacts through EntityService over the contacts mapper. It lists the
 * non-deleted contacts with the main contact first, pages that list through PageHelper, and passes
 * transactional add, update and delete to the inherited methods. New contacts get the current
 * company and the available and not-deleted flags.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.util.BeanUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import org.springframework.transaction.annotation.Transactional;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgContactsMapper;
import com.calvatro.user.model.po.OrgContactsPO;
import com.calvatro.user.model.vo.MerchantOrgContactAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgContactUpdateRequestVO;
import com.calvatro.user.model.vo.QueryMerchantOrgContactRequestVO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MerchantOrgContactManage extends EntityService<OrgContactsPO, OrgContactsPO> {

    @Resource
    private OrgContactsMapper orgContactsMapper;

    @Override
    protected BaseMapper<OrgContactsPO> getMapper() {
        return orgContactsMapper;
    }

    private Q<OrgContactsPO> orgContacts(Long orgId) {
        // Sorts by isMain descending so the main contact leads, then by id ascending for a stable
        // order.
        return new Q<OrgContactsPO>().eq("orgId", orgId).eq("isDeleted", 0).desc("isMain").asc("id");
    }

    public Object queryMerchantOrgContactByOrgId(Long orgId) {
        return listPO(orgContacts(orgId));
    }

    public Object queryMerchantOrgContactByOrgIdPage(QueryMerchantOrgContactRequestVO requestVO) {
        // A page number or size of 0 falls back to page 1 and 10 rows. startPage must run right
        // before the query so that PageHelper pages that query.
        PageHelper.startPage(requestVO.getCurrentPage() == 0 ? 1 : requestVO.getCurrentPage(), requestVO.getItemsPerPage() == 0 ? 10 : requestVO.getItemsPerPage());
        // PageHelper hands the rows back as a Page, which also carries the total across all pages.
        Page<OrgContactsPO> page = (Page<OrgContactsPO>) listPO(orgContacts(requestVO.getOrgId()));
        return new PageResult<>(page.getResult(), (int) page.getTotal());
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void deleteMerchantOrgContactById(Long id) {
        deletesWithTx(id);
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateMerchantOrgContactById(MerchantOrgContactUpdateRequestVO requestVO) {
        updateWithTx(requestVO);
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Object addMerchantOrgContact(MerchantOrgContactAddRequestVO requestVO) {
        OrgContactsPO po = BeanUtils.copyProperties(requestVO, OrgContactsPO.class);
        // The company comes from the request context, not from the request body.
        po.setCompanyId(SystemContext.getCompanyId());
        po.setIsAvailable(1);
        po.setIsDeleted(0);
        return addWithTx(po);
    }
}
