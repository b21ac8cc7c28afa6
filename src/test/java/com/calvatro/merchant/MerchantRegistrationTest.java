/*
 * Tests registering merchants and other org types, and changing their business status. register
 * posts with userId and authOn headers, which set the creator and whether the new org is granted
 * to that user, and returns the new id. The first test checks the stored row, which department
 * node each org lands under, listing by date and type, and rejection of an unknown enterprise. The
 * second checks single and batch status updates, including scoping to the company and empty input.
 */
package com.calvatro.merchant;

import com.calvatro.ServiceTest;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import java.time.LocalDate;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class MerchantRegistrationTest extends ServiceTest {

    private long register(long userId, int authOn, String json) throws Exception {
        String answer = mvc.perform(post("/registerMerchant/addRegisterMerchantInfo").header("userId", userId).header("authOn", authOn)
                .contentType(MediaType.APPLICATION_JSON).content(json)).andReturn().getResponse().getContentAsString();
        // A cast to Number, because JsonPath may return an Integer or a Long.
        return ((Number) JsonPath.read(answer, "$.data")).longValue();
    }

    @Test
    void registeredOrgsAreCreatedGrantedAndListed() throws Exception {
        // Department node 400101 for enterprise 400100, which the dealer registration below names
        // as its enterpriseId.
        jdbc.update("INSERT INTO u_department (id, parent_id, entity_type, entity_id, is_deleted) VALUES (400101, 1, 4, 400100, 0)");
        // No orgType is sent; the assertions below show the org stored as type "1" and its
        // department placed under root 1 with entity_type 1.
        long merchant = register(4001, 1, "{\"orgCode\": \"R1\", \"orgName\": \"Reg one\", \"merchantType\": \"11\", \"priceStrategy\": \"2\"}");
        // With orgType "7" and an enterpriseId, the department goes under the enterprise's node
        // 400101 with entity_type 3.
        long dealer = register(4001, 1, "{\"orgCode\": \"R2\", \"orgName\": \"Reg two\", \"orgType\": \"7\", \"enterpriseId\": 400100}");
        // authOn 0 creates the org but does not grant it to user 4002; see 271.
        long hidden = register(4002, 0, "{\"orgCode\": \"R3\", \"orgName\": \"Reg three\"}");

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM org_info WHERE id = ?", merchant);
        // A new registration starts with audit 0, business -1 and data_source "2", with the
        // creator taken from the userId header.
        assertThat(row).containsEntry("org_type", "1").containsEntry("audit_status", "0").containsEntry("business_status", "-1")
                .containsEntry("data_source", "2").containsEntry("price_strategy", "2").containsEntry("create_userid", 4001L);
        assertThat(jdbc.queryForMap("SELECT parent_id, entity_type FROM u_department WHERE entity_id = ?", merchant))
                .containsEntry("parent_id", 1L).containsEntry("entity_type", 1);
        assertThat(jdbc.queryForMap("SELECT parent_id, entity_type FROM u_department WHERE entity_id = ?", dealer))
                .containsEntry("parent_id", 400101L).containsEntry("entity_type", 3);
        assertThat(jdbc.queryForObject("SELECT org_type FROM org_info WHERE id = ?", String.class, dealer)).isEqualTo("7");

        // ISO yyyy-MM-dd; using today as both bounds still matches rows created today, so the end
        // date covers the whole day.
        String today = LocalDate.now().toString();
        postAs(4001, "/registerMerchant/queryRegisterMerchantPageInfo", "{\"createTimeStart\": \"" + today + "\", \"createTimeEnd\": \"" + today + "\"}")
                .andExpect(jsonPath("$.data.listObj[*].orgId", containsInAnyOrder(merchant, dealer)));
        // An end date of yesterday excludes everything created today.
        postAs(4001, "/registerMerchant/queryRegisterMerchantPageInfo", "{\"createTimeEnd\": \"" + LocalDate.now().minusDays(1) + "\"}")
                .andExpect(jsonPath("$.data.listObj", empty()));
        postAs(4001, "/registerMerchant/queryRegisterMerchantPageInfo", "{\"merchantType\": \"11\"}")
                .andExpect(jsonPath("$.data.listObj[*].orgId", contains(merchant)));
        // Registered after the listings above, so it does not affect them; an explicit orgType "1"
        // is also accepted.
        assertThat(register(4001, 1, "{\"orgCode\": \"R4\", \"orgName\": \"Reg four\", \"orgType\": \"1\"}")).isPositive();
        // authOn 0: created, but not granted to its user
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM org_info WHERE id = ?", Integer.class, hidden)).isEqualTo(1);
        postAs(4002, "/registerMerchant/queryRegisterMerchantPageInfo", "{}").andExpect(jsonPath("$.data.listObj", empty()));

        // An enterpriseId with no matching org fails with -1 and a message saying the selected
        // enterprise org does not exist.
        postAs(4001, "/registerMerchant/addRegisterMerchantInfo", "{\"orgName\": \"x\", \"enterpriseId\": 400999}")
                .andExpect(jsonPath("$.code").value("-1")).andExpect(jsonPath("$.message").value("选择的企业组织不存在"));
    }

    @Test
    void businessStatusChangesOneOrMany() throws Exception {
        // 400204 belongs to company 3001; the other three belong to 2915.
        jdbc.update("INSERT INTO org_info (id, company_id, org_type, business_status) VALUES (400201, 2915, '1', '-1'), (400202, 2915, '1', '-1'),"
                + " (400203, 2915, '1', '-1'), (400204, 3001, '1', '-1')");
        postAs(1, "/registerMerchant/updateBusinessStatusRegisterMerchantInfo", "{\"orgId\": 400201, \"businessStatus\": \"1\", \"auditStatus\": \"1\"}")
                .andExpect(jsonPath("$.code").value("0"));
        assertThat(jdbc.queryForMap("SELECT business_status, audit_status FROM org_info WHERE id = 400201"))
                .containsEntry("business_status", "1").containsEntry("audit_status", "1");
        // The org in another company is left unchanged, as the next assertion shows; the response
        // is not checked.
        postAs(1, "/registerMerchant/updateBusinessStatusRegisterMerchantInfo", "{\"orgId\": 400204, \"businessStatus\": \"1\"}");
        assertThat(jdbc.queryForObject("SELECT business_status FROM org_info WHERE id = 400204", String.class)).isEqualTo("-1");

        postAs(1, "/api/registerMerchant/batchUpdateBusinessStatusRegisterMerchantInfo", "{\"ids\": [400202, 400203], \"businessStatus\": \"0\"}")
                .andExpect(jsonPath("$.code").value("0"));
        assertThat(jdbc.queryForList("SELECT business_status FROM org_info WHERE id IN (400202, 400203)", String.class)).containsOnly("0");

        // An empty ids list fails validation, and the check at 294 confirms that nothing changed.
        postAs(1, "/api/registerMerchant/batchUpdateBusinessStatusRegisterMerchantInfo", "{\"ids\": [], \"businessStatus\": \"1\"}")
                .andExpect(jsonPath("$.code").value("-1")).andExpect(jsonPath("$.message").value("参数校验不通过"));
        assertThat(jdbc.queryForObject("SELECT business_status FROM org_info WHERE id = 400202", String.class)).isEqualTo("0");
    }
}
