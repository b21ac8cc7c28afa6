package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.MerchantThirdInfoInDTO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantThirdInfoManage {

    @Transactional(rollbackFor = Exception.class)
    public Long addMerchantWithTx(MerchantThirdInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 5");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantWithTx(MerchantThirdInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 5");
    }
}
