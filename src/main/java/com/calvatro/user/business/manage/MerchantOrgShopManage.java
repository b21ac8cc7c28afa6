/*
 * Lists the shops of a merchant organisation through one mapper query. It filters either by org
 * and channel or by merchant and shop id, and both forms are scoped to a company. Results are
 * unpaged, and the total is the list size.
 */
package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.model.vo.MerchantOrgShopQueryRequestVO;
import com.calvatro.user.model.vo.MerchantOrgShopResultVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MerchantOrgShopManage {

    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;

    public PageResult<MerchantOrgShopResultVO> queryMerchantOrgShopes(MerchantOrgShopQueryRequestVO requestVO) {
        List<MerchantOrgShopResultVO> shops = merchantOrgInfoMapper.listShops(requestVO.getOrgId(), null, requestVO.getChannelCode(), requestVO.getCompanyId());
        return new PageResult<>(shops, shops.size());
    }

    public PageResult<MerchantOrgShopResultVO> queryShop(MerchantOrgShopResultVO shopVO) {
        // The merchantId fills the org argument and shopId narrows the result to one shop. No
        // channel filter applies.
        List<MerchantOrgShopResultVO> shops = merchantOrgInfoMapper.listShops(shopVO.getMerchantId(), shopVO.getShopId(), null, shopVO.getCompanyId());
        return new PageResult<>(shops, shops.size());
    }
}
