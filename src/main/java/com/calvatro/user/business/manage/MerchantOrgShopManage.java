package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.vo.MerchantOrgShopQueryRequestVO;
import com.calvatro.user.model.vo.MerchantOrgShopResultVO;

import org.springframework.stereotype.Service;

@Service
public class MerchantOrgShopManage {

    public PageResult<MerchantOrgShopResultVO> queryMerchantOrgShopes(MerchantOrgShopQueryRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    public PageResult<MerchantOrgShopResultVO> queryShop(MerchantOrgShopResultVO shopVO) {
        throw new UnsupportedOperationException("issue 4");
    }
}
