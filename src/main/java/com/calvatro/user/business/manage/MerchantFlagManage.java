package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.dto.MerchantFlagDTO;
import com.calvatro.user.model.vo.MerchantFlagVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantFlagManage {

    public List<MerchantFlagVO> queryMerchantFlagByMerchantId(MerchantFlagVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }

    public PageResult<MerchantFlagVO> queryMerchantFlagPageInfo(MerchantFlagDTO dto) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void addMerchantFlagWithTx(MerchantFlagVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void deleteMerchantFlagWithTx(MerchantFlagVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateMerchantFlagWithTx(MerchantFlagVO vo) {
        throw new UnsupportedOperationException("issue 6");
    }
}
