/*
 * Exercises merchant applications end to end. Users file applications over HTTP, a SOA callback
 * approves or rejects them, and a main-data push creates or updates merchants directly. Assertions
 * read register_merchant_apply, org_info, org_certificate and u_user_auth. The sync-log count
 * taken before and after shows that every callback and push here adds one log row, whether it
 * succeeds or fails.
 */
package com.calvatro;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class MerchantApplyTest extends ServiceTest {

    /**
     * A shared JSON fragment that ends in a comma, so it must sit between other fields of an
     * object.
     */
    private static final String APPLY = "\"mainPartType\": \"1\", \"contactMobileNo\": \"13800000001\",";

    /**
     * JsonPath may return the id as Integer or Long, so the value is read through Number.
     */
    private long id(ResultActions result) throws Exception {
        return ((Number) JsonPath.read(result.andReturn().getResponse().getContentAsString(), "$.data")).longValue();
    }

    /**
     * Counts rows in the apply sync log; tests take the difference against a baseline to count new
     * rows.
     */
    private int logs() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM register_merchant_apply_sync_log", Integer.class);
    }

    private ResultActions callback(String data) throws Exception {
        return soa("MerchantService", "merchantApplyCallback", data);
    }

    private ResultActions push(String data) throws Exception {
        return soa("MerchantService", "merchantApplyZSJPush", data);
    }

    /**
     * Every application is filed as user 5001, the same user later checked for the merchant grant.
     */
    private ResultActions apply(String path, String json) throws Exception {
        return postAs(5001, "/registerMerchant/" + path, json);
    }

    @Test
    void applicationsAreListedReviewedAndCompared() throws Exception {
        // Department 500001 stands for enterprise 500002, so that enterpriseId is accepted.
        // Enterprise 500099 has no department and gets code -1.
        jdbc.update("INSERT INTO u_department (id, parent_id, entity_id, entity_type, entity_name, is_deleted) VALUES (500001, 1, 500002, 4, 'E', 0)");
        apply("addMerchantApply", "{\"enterpriseId\": 500099, \"orgName\": \"X\"}")
                .andExpect(jsonPath("$.code").value("-1"));
        long first = id(apply("addMerchantApply", "{\"enterpriseId\": 500002, \"orgName\": \"ApplyA\", " + APPLY
                + " \"businessCertificateNo\": \"B500\", \"drugBusinessLicence\": \"D500\"}"));
        // The second application has no enterprise and carries applyType 1. Being newer, it heads
        // the page.
        long second = id(apply("addMerchantApply", "{\"orgName\": \"ApplyB\", " + APPLY + " \"applyType\": 1}"));

        apply("queryMerchantApplyPage", "{\"orgName\": \"Apply\"}")
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.listObj[0].applyId").value(second));
        // An applyTimeEnd earlier than both filings leaves nothing.
        apply("queryMerchantApplyPage", "{\"orgName\": \"Apply\", \"applyTimeEnd\": \"2000-01-01\"}")
                .andExpect(jsonPath("$.data.total").value(0));

        int logs = logs();
        // The first application is approved with main-data id Z500. The second is rejected, and
        // its remark later reads back as rejectReason.
        callback("{\"applyId\": " + first + ", \"auditStatus\": 1, \"mainDataId\": \"Z500\"}").andExpect(jsonPath("$.code").value("0"));
        callback("{\"applyId\": " + second + ", \"auditStatus\": -1, \"approveRemark\": \"no licence\"}").andExpect(jsonPath("$.flag").value(true));
        // The counts cover both applications even though applyStatus is 1: one passed, one
        // rejected, none auditing.
        apply("queryMerchantApplyPageCount", "{\"orgName\": \"Apply\", \"applyStatus\": 1}")
                .andExpect(jsonPath("$.data.totalNum").value(2)).andExpect(jsonPath("$.data.auditingNum").value(0))
                .andExpect(jsonPath("$.data.passNum").value(1)).andExpect(jsonPath("$.data.rejectNum").value(1));
        // A rejected application reads back with applyStatus 3.
        mvc.perform(get("/registerMerchant/merchantApplyDetail").param("id", String.valueOf(second)))
                .andExpect(jsonPath("$.data.applyStatus").value(3)).andExpect(jsonPath("$.data.rejectReason").value("no licence"));

        // the approved new application became a merchant with its two licences, granted to the applicant
        long merchantId = jdbc.queryForObject("SELECT org_id FROM register_merchant_apply WHERE apply_id = ?", Long.class, first);
        // The new merchant has type 1 and the approved main-data id, and the application's
        // contactMobileNo becomes its own mobile.
        assertThat(jdbc.queryForMap("SELECT org_name, org_type, main_data_id, mobile_no FROM org_info WHERE id = ?", merchantId))
                .containsValues("ApplyA", "1", "Z500", "13800000001");
        // businessCertificateNo is stored as certificate type 2 and drugBusinessLicence as type 1.
        assertThat(jdbc.queryForList("SELECT certificate_type || ':' || certificate_no FROM org_certificate WHERE org_id = ?", String.class, merchantId))
                .containsExactlyInAnyOrder("2:B500", "1:D500");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM u_user_auth WHERE user_id = 5001 AND entity_id = ?", Integer.class, merchantId)).isEqualTo(1);
        // approved again, the merchant cannot be added twice: the application stays as it was
        callback("{\"applyId\": " + first + ", \"auditStatus\": 1, \"mainDataId\": \"Z501\"}").andExpect(jsonPath("$.code").value("-1"));
        assertThat(jdbc.queryForObject("SELECT main_data_id FROM register_merchant_apply WHERE apply_id = ?", String.class, first)).isEqualTo("Z500");

        // an update application: what it changes against the merchant as it was, then its approval
        long update = id(apply("addMerchantApply", "{\"orgId\": " + merchantId + ", \"orgName\": \"ApplyC\","
                + " \"mainPartType\": \"2\", \"contactMobileNo\": \"13900000002\"}"));
        // The comparison lists only the three changed fields, by label, with coded values turned
        // into text. For example, main part type 1 is shown as the before value and 2 as the after
        // value.
        mvc.perform(get("/registerMerchant/queryUpdateMerchantApplyInfo").param("id", String.valueOf(update)))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.listObj[*].field", containsInAnyOrder("商家名称", "主体类型", "联系人电话")))
                .andExpect(jsonPath("$.data.listObj[?(@.field == '主体类型')].beforeValue").value("企业"))
                .andExpect(jsonPath("$.data.listObj[?(@.field == '主体类型')].afterValue").value("个体工商户"));
        // Approving the update writes the new name, main part type and mobile onto the existing
        // merchant.
        callback("{\"applyId\": " + update + ", \"auditStatus\": 1}").andExpect(jsonPath("$.code").value("0"));
        assertThat(jdbc.queryForMap("SELECT org_name, main_part_type, mobile_no FROM org_info WHERE id = ?", merchantId))
                .containsValues("ApplyC", "2", "13900000002");
        // An update application for an orgId with no merchant is refused.
        apply("addMerchantApply", "{\"orgId\": 500098, \"orgName\": \"X\"}").andExpect(jsonPath("$.code").value("-1"));

        // a missing or unknown apply id and a verdict other than 1 or -1 fail; every call is logged
        callback("{\"auditStatus\": 1}").andExpect(jsonPath("$.code").value("010061"));
        callback("{\"applyId\": 500097, \"auditStatus\": 1}").andExpect(jsonPath("$.errorMessage").value("applyId不存在：applyId=500097"));
        callback("{\"applyId\": " + update + ", \"auditStatus\": 2}").andExpect(jsonPath("$.flag").value(false));
        // Seven callbacks ran since the baseline, four of them failing, and each left a log row.
        assertThat(logs() - logs).isEqualTo(7);
    }

    @Test
    void pushedMerchantIsAddedThenUpdated() throws Exception {
        int logs = logs();
        // A new mainDataId creates a merchant. Its certificates come from uniCode (type 2) and
        // drugLicenceNo (type 1).
        push("{\"mainDataId\": \"Z5001\", \"orgName\": \"MainA\", \"contactMobileNo\": \"13700000000\","
                + " \"uniCode\": \"U5001\", \"drugLicenceNo\": \"D5001\", \"drugLicenceNoValid\": \"2030-01-01\"}")
                .andExpect(jsonPath("$.code").value("0"));
        // The same mainDataId updates that merchant: the name changes, and the mobile, which is
        // not sent this time, is kept.
        push("{\"mainDataId\": \"Z5001\", \"orgName\": \"MainB\"}").andExpect(jsonPath("$.code").value("0"));
        push("{\"mainDataId\": \"Z5002\"}").andExpect(jsonPath("$.code").value("010061"));

        long merchantId = jdbc.queryForObject("SELECT id FROM org_info WHERE main_data_id = 'Z5001'", Long.class);
        // Pushed merchants carry data source "6".
        assertThat(jdbc.queryForMap("SELECT org_name, data_source, mobile_no FROM org_info WHERE id = ?", merchantId))
                .containsValues("MainB", "6", "13700000000");
        assertThat(jdbc.queryForList("SELECT certificate_type FROM org_certificate WHERE org_id = ?", String.class, merchantId))
                .containsExactlyInAnyOrder("2", "1");
        // Three pushes, one of them failed, and three log rows.
        assertThat(logs() - logs).isEqualTo(3);
    }
}
