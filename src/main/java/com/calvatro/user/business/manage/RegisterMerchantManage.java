package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.vo.RegisterMerchantApplyCountVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyListVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyQueryVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyVo;
import com.calvatro.user.model.vo.RegisterMerchantVo;

import org.springframework.stereotype.Service;

@Service
public class RegisterMerchantManage {

    public PageResult<RegisterMerchantVo> queryRegisterMerchantInfoPage(RegisterMerchantVo vo) {
        throw new UnsupportedOperationException("issue 4");
    }

    public PageResult<RegisterMerchantApplyListVo> queryRegisterMerchantApplyPage(RegisterMerchantApplyQueryVo vo) {
        throw new UnsupportedOperationException("issue 5");
    }

    public RegisterMerchantApplyCountVo queryRegisterMerchantApplyPageCount(RegisterMerchantApplyQueryVo vo) {
        throw new UnsupportedOperationException("issue 5");
    }

    public RegisterMerchantApplyVo merchantApplyDetail(Long id) {
        throw new UnsupportedOperationException("issue 5");
    }
}
