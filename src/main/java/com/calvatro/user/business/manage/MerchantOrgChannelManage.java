package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.dto.ChannelInfoInDTO;
import com.calvatro.user.model.dto.StoreThirdInfoInDTO;
import com.calvatro.user.model.po.OrgChannelPO;
import com.calvatro.user.model.vo.MerchantOrgChannelAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgChannelResultVO;
import com.calvatro.user.model.vo.MerchantOrgChannelUpdateRequestVO;
import com.calvatro.user.model.vo.OrgChannelAuditDetailResultVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgChannelManage {

    public PageResult<MerchantOrgChannelResultVO> queryMerchantOrgChannelList(OrgChannelPO orgChannel) {
        throw new UnsupportedOperationException("issue 7");
    }

    public List<MerchantOrgChannelResultVO> queryMerchantOrgChannelListByDepartmentId(ChannelInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 7");
    }

    public PageResult<OrgChannelAuditDetailResultVO> queryMerchantOrgChannelByOrgIdAuditList(Long orgId) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantOrgChannelStatusByIdWithTx(MerchantOrgChannelUpdateRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Transactional(rollbackFor = Exception.class)
    public void batchAddMerchantOrgChannelWithTx(MerchantOrgChannelAddRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Transactional(rollbackFor = Exception.class)
    public void batchAddMerchantOrgChannelWithTxAudit(MerchantOrgChannelAddRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantChannelWithTx(StoreThirdInfoInDTO dto) {
        throw new UnsupportedOperationException("issue 7");
    }
}
