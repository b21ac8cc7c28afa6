package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.dto.EnterpriseInDTO;
import com.calvatro.user.model.vo.EnterpriseCertificateVO;
import com.calvatro.user.model.vo.EnterpriseVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class EnterpriseManage {

    public PageResult<EnterpriseVO> queryEnterpriseInfoPage(EnterpriseInDTO dto) {
        throw new UnsupportedOperationException("issue 3");
    }

    public EnterpriseVO queryEnterpriseBaseInfoByOrgId(Long orgId) {
        throw new UnsupportedOperationException("issue 3");
    }

    public EnterpriseCertificateVO queryEnterpriseCertificateByOrgId(Long orgId) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer bindEnterpriseWithTx(Long enterpriseId, List<Long> enterpriseIdList) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer unBindEnterpriseWithTx(Long enterpriseId, List<Long> enterpriseIdList) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer bindMerchantWithTx(Long enterpriseId, List<Long> merchantIdList) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Integer unBindMerchantWithTx(Long enterpriseId, List<Long> merchantIdList) {
        throw new UnsupportedOperationException("issue 3");
    }
}
