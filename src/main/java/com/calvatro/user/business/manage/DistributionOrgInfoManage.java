package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.dto.DistributionAllDTO;
import com.calvatro.user.model.dto.DistributionOrgInDTO;
import com.calvatro.user.model.dto.DistributionOrgInfoDTO;
import com.calvatro.user.model.dto.DistributionOrgInfoQueryDTO;
import com.calvatro.user.model.dto.DistributionOrgOutDTO;
import com.calvatro.user.model.vo.DistributionDetailInfoVO;
import com.calvatro.user.model.vo.DistributionOrgInfoVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DistributionOrgInfoManage {

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Object saveOrUpdateDistributionWithTx(DistributionAllDTO dto) {
        throw new UnsupportedOperationException("issue 8");
    }

    public DistributionDetailInfoVO queryDistributionDetailInfoByOrgId(DistributionOrgInfoDTO dto) {
        throw new UnsupportedOperationException("issue 8");
    }

    public PageResult<DistributionOrgInfoVO> queryRegisterDistributionInfoPage(DistributionOrgInfoQueryDTO dto) {
        throw new UnsupportedOperationException("issue 8");
    }

    public PageResult<DistributionOrgOutDTO> queryDistributionInfoPageForApi(DistributionOrgInDTO inDTO) {
        throw new UnsupportedOperationException("issue 8");
    }

    public PageResult<MerchantOrgBaseInfoResultVO> getDistributorsByMerchant(DistributionOrgInfoQueryDTO dto) {
        throw new UnsupportedOperationException("issue 8");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public long addDistributionInfoWithTx(DistributionOrgInfoDTO dto) {
        throw new UnsupportedOperationException("issue 8");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateDistributionDataWithTx(DistributionOrgInfoDTO dto) {
        throw new UnsupportedOperationException("issue 8");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateDistributionInfoWithTx(DistributionOrgInfoDTO dto) {
        throw new UnsupportedOperationException("issue 8");
    }
}
