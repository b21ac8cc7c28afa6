package com.calvatro.user.business.manage;

import com.calvatro.user.model.vo.RegisterMerchantApplyVo;

import org.springframework.stereotype.Service;

@Service
public class MerchantApplyManage {

    public Long saveAddMerchantApply(RegisterMerchantApplyVo vo) {
        throw new UnsupportedOperationException("issue 5");
    }
}
