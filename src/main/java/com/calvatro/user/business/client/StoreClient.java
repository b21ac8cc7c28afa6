package com.calvatro.user.business.client;

import java.util.List;

import ody.soa.merchant.request.OrgUpsertRequest;

import org.springframework.stereotype.Service;

@Service
public class StoreClient {

    public OrgNotifyResult editChain(OrgUpsertRequest request) {
        throw new UnsupportedOperationException("issue 3");
    }

    public StoreStatusResult queryStateByMerchantIds(List<Long> merchantIds) {
        throw new UnsupportedOperationException("issue 9");
    }
}
