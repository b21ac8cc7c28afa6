// Stand-in for the remote medical (prescription partner) system's merchant state query: a merchant is valid when it is
// in the setting medical.cooperatingMerchantIds.
package com.calvatro.medical;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MedicalStoreStateStandIn {

    @Value("${medical.cooperatingMerchantIds:}")
    private List<Long> cooperatingMerchantIds = Collections.emptyList();

    @PostMapping("/medical/queryStateByMerchantIds")
    public Map<String, Object> queryStateByMerchantIds(@RequestBody List<Long> merchantIds) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Long merchantId : merchantIds) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("merchantId", merchantId);
            state.put("status", cooperatingMerchantIds.contains(merchantId));
            data.add(state);
        }
        return Collections.singletonMap("data", data);
    }
}
