package com.calvatro.user.business.manage;

import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.merchant.response.MerchantDeliveryRuleResponse;
import ody.soa.merchant.response.StoreDeliveryRuleResponse;

import org.springframework.stereotype.Service;

@Service
public class OrgDeliveryManage {

    public OutputDTO<MerchantDeliveryRuleResponse> queryMerchantDeliveryByMerchantId(Long orgId) {
        throw new UnsupportedOperationException("issue 7");
    }

    public OutputDTO<List<MerchantDeliveryRuleResponse>> queryMerchantDeliveryByMerchantIds(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 7");
    }

    public OutputDTO<StoreDeliveryRuleResponse> queryStoreDeliveryByStoreId(Long orgId) {
        throw new UnsupportedOperationException("issue 7");
    }

    public OutputDTO<List<StoreDeliveryRuleResponse>> queryStoreDeliveryByStoreIds(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 7");
    }
}
