// Stand-in for the remote medical (prescription partner) system: accepts a chain (enterprise) that has a name, and
// reports a merchant as cooperating when it is in the setting remote.medical.cooperatingMerchantIds.
package com.calvatro.remote.medical;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteMedicalChainStandIn {

    @Value("${remote.medical.cooperatingMerchantIds:}")
    private List<Long> cooperatingMerchantIds = Collections.emptyList();

    @PostMapping("/remote-medical/chain/edit")
    public Map<String, Object> editChain(@RequestBody Map<String, Object> chain) {
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean named = StringUtils.isNotBlank((String) chain.get("orgName"));
        answer.put("success", named);
        answer.put("message", named ? "ok" : "连锁名称不能为空");
        return answer;
    }

    @PostMapping("/remote-medical/queryStateByMerchantIds")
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
