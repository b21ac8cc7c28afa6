// Stand-in for the remote medical system's chain (enterprise) sync: accepts a chain that has a name.
package com.calvatro.remote.medical;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteMedicalChainStandIn {

    @PostMapping("/remote-medical/chain/edit")
    public Map<String, Object> editChain(@RequestBody Map<String, Object> chain) {
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean named = StringUtils.isNotBlank((String) chain.get("orgName"));
        answer.put("success", named);
        answer.put("message", named ? "ok" : "连锁名称不能为空");
        return answer;
    }
}
