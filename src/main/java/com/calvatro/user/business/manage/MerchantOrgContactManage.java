package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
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

    public Object queryMerchantOrgContactByOrgId(Long orgId) {
        throw new UnsupportedOperationException("issue 6");
    }

    public Object queryMerchantOrgContactByOrgIdPage(QueryMerchantOrgContactRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 6");
    }

    public void deleteMerchantOrgContactById(Long id) {
        throw new UnsupportedOperationException("issue 6");
    }

    public void updateMerchantOrgContactById(MerchantOrgContactUpdateRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 6");
    }

    public Object addMerchantOrgContact(MerchantOrgContactAddRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 6");
    }
}
