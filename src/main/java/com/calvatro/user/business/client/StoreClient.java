package com.calvatro.user.business.client;

import java.util.List;

import ody.soa.merchant.request.OrgUpsertRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Client of the remote medical (prescription partner) system; its base URL is the setting medical.url.
 */
@Service
public class StoreClient {

    private final RestTemplate restTemplate = new RestTemplate();

    @Autowired
    private Environment environment;

    public OrgNotifyResult editChain(OrgUpsertRequest request) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** The partner's cooperation state of each merchant (a store's prescription org code). */
    public StoreStatusResult queryStateByMerchantIds(List<Long> merchantIds) {
        return restTemplate.postForObject(environment.getRequiredProperty("medical.url") + "/queryStateByMerchantIds",
                merchantIds, StoreStatusResult.class);
    }
}
