/*
 * Checks the started service's SOA route for the store lookup: once over real HTTP on the random
 * port through TestRestTemplate, and the other cases through MockMvc with the inherited helpers.
 * The cases cover a found store, a deleted or absent store, and an unknown method.
 */
package com.calvatro;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class StartAndSoaTest extends ServiceTest {

    @Autowired
    private TestRestTemplate http;

    @Test
    @SuppressWarnings("unchecked")
    void startedServiceAnswersAStoreOverSoa() {
        jdbc.update("INSERT INTO store_org_info (id, org_id, rx_order_flag) VALUES (?, ?, ?)", 91001L, 81001L, "1");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The answer is read as a plain Map, so the JSON number 81001 comes back as an Integer,
        // which is why the check uses an int literal rather than the long used for the insert.
        Map<String, Object> answer = http.postForObject("/soa/com.calvatro.merchant.soa.MerchantService/getStore",
                new HttpEntity<>("{\"data\": 81001}", headers), Map.class);
        assertThat((Map<String, Object>) answer.get("data")).containsEntry("orgId", 81001).containsEntry("rxOrderFlag", "1");
    }

    @Test
    void unknownStoreAnswersNullData() throws Exception {
        // A row with is_deleted set must answer like an absent one, with no data rather than the
        // stored row.
        jdbc.update("INSERT INTO store_org_info (id, org_id, is_deleted) VALUES (91002, 81002, 1)");
        soa("com.calvatro.merchant.soa.MerchantService", "getStore", "81002").andExpect(jsonPath("$.data").doesNotExist());
        // An org id with no row at all still answers 200, with the data field absent rather than
        // an error.
        soa("com.calvatro.merchant.soa.MerchantService", "getStore", "81999")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void unknownSoaMethodIsNotFound() throws Exception {
        soa("MerchantService", "noSuchMethod", "1").andExpect(status().isNotFound());
    }
}
