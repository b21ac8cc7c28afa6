package com.calvatro.user.business.client;

import java.util.List;

import ody.soa.merchant.request.OrgUpsertRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Client of the remote medical (prescription partner) system; its base URL is the setting medical.url.
 */
@Service
public class StoreClient {

    @Autowired
    private Environment environment;

    private final RestTemplate restTemplate = new RestTemplate();

    /** Sends an enterprise to the remote medical system as a chain; a failed call answers success false. */
    public OrgNotifyResult editChain(OrgUpsertRequest request) {
        try {
            return restTemplate.postForObject(environment.getProperty("remote.medical.url") + "/chain/edit", request, OrgNotifyResult.class);
        } catch (RestClientException e) {
            OrgNotifyResult result = new OrgNotifyResult();
            result.setSuccess(false);
            result.setMessage(e.getMessage());
            return result;
        }
    }

    /** The partner's cooperation state of each merchant (a store's prescription org code). */
    public StoreStatusResult queryStateByMerchantIds(List<Long> merchantIds) {
        return restTemplate.postForObject(environment.getProperty("remote.medical.url") + "/queryStateByMerchantIds",
                merchantIds, StoreStatusResult.class);
    }
}
