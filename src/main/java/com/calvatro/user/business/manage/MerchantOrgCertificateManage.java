package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgCertificateMapper;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.vo.MerchantOrgCertificateAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgCertificateResultVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgCertificateManage extends EntityService<OrgCertificatePO, MerchantOrgCertificateResultVO> {

    @Autowired
    private OrgCertificateMapper orgCertificateMapper;

    @Override
    protected BaseMapper<OrgCertificatePO> getMapper() {
        return orgCertificateMapper;
    }

    public PageResult<MerchantOrgCertificateResultVO> queryMerchantOrgCertificateByOrgId(Long orgId) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public long addMerchantOrgCertificateWithTx(MerchantOrgCertificateAddRequestVO vo) {
        throw new UnsupportedOperationException("issue 3");
    }

    public void batchEditMerchantOrgCertificate(List<MerchantOrgCertificateAddRequestVO> list, boolean temporaryFlag) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void deleteMerchantOrgCertificateByIdWithTx(Long id) {
        throw new UnsupportedOperationException("issue 3");
    }
}
