/*
 * Calls MerchantService over SOA for third-party merchant add and update, combined
 * merchant-and-store status changes, sales-area checks and per-area merchant counts, then posts
 * the merchant export over HTTP. Results are checked in several places: org_info, the third-party
 * sync log via lastLog, the category applies held inside CategoryReadService, and the exported
 * spreadsheet file.
 */
package com.calvatro;

import com.calvatro.product.model.CategoryApplyPO;
import com.jayway.jsonpath.JsonPath;
import ody.soa.product.CategoryReadService;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class MerchantSyncTest extends ServiceTest {

    /**
     * Its private applies list is read by reflection to see which category applies were recorded
     * for a new merchant.
     */
    @Autowired
    private CategoryReadService categoryReadService;

    private ResultActions ms(String method, String data) throws Exception {
        return soa("MerchantService", method, data);
    }

    /**
     * The newest sync-log row; id breaks the tie between rows written with the same create_time.
     */
    private Map<String, Object> lastLog() {
        return jdbc.queryForMap("SELECT * FROM third_org_sync_log ORDER BY create_time DESC, id DESC LIMIT 1");
    }

    @Test
    void thirdPartyMerchantIsAddedAndUpdatedWithSyncLog() throws Exception {
        String body = ms("addMerchant", "{\"thirdOrgCode\": \"T5001\", \"thirdOrgType\": \"1\", \"orgName\": \"ThirdA\","
                + " \"merchantType\": \"11\", \"businessStatus\": \"1\", \"systemSource\": \"MDT\"}").andExpect(jsonPath("$.code").value("0"))
                .andReturn().getResponse().getContentAsString();
        long merchantId = ((Number) JsonPath.read(body, "$.data")).longValue();
        // The name, third-party code and merchant type are stored as sent.
        assertThat(jdbc.queryForMap("SELECT org_name, third_org_code, merchant_type, business_type FROM org_info WHERE id = ?", merchantId))
                .containsValues("ThirdA", "T5001", "11", 1);
        // Adding the merchant records category applies 1001 and 1002 for it.
        assertThat((List<CategoryApplyPO>) ReflectionTestUtils.getField(categoryReadService, "applies")).filteredOn(a -> a.getMerchantId() == merchantId).extracting(CategoryApplyPO::getCategoryId).containsExactlyInAnyOrder(1001L, 1002L);
        // A successful add is logged as type 1, status 1, with its system source, and the stored
        // response contains the new id.
        assertThat(lastLog()).containsEntry("type", 1).containsEntry("status", 1).containsEntry("sys_source", "MDT")
                .hasEntrySatisfying("response_data", v -> assertThat((String) v).contains("\"data\":" + merchantId));

        ms("updateMerchant", "{\"merchantId\": " + merchantId + ", \"orgName\": \"ThirdB\", \"businessStatus\": \"0\","
                + " \"systemSource\": \"MHP\"}").andExpect(jsonPath("$.code").value("0"));
        // The update changes the name and business status and leaves merchant type 11 as it was.
        assertThat(jdbc.queryForMap("SELECT org_name, business_status, merchant_type FROM org_info WHERE id = ?", merchantId))
                .containsValues("ThirdB", "0", "11");
        // The update is logged as type 2 with the merchant id and the update's own source.
        assertThat(lastLog()).containsEntry("type", 2).containsEntry("merchant_id", merchantId).containsEntry("sys_source", "MHP");

        // a missing field, a business status out of range, a third-party code in use: failed and logged
        String[][] cases = {{"T5002\", \"businessStatus\": \"1", "105028"}, {"T5002\", \"orgName\": \"X\", \"businessStatus\": \"2", "130005"},
                {"T5001\", \"orgName\": \"X\", \"businessStatus\": \"1", "130005"}};
        // Each c[0] closes the thirdOrgCode string and appends fields. For example, the first case
        // gives "thirdOrgCode": "T5002", "businessStatus": "1". The missing orgName yields 105028,
        // while status 2 and the reused T5001 both yield 130005.
        for (String[] c : cases) {
            ms("addMerchant", "{\"thirdOrgType\": \"1\", \"systemSource\": \"MDT\", \"thirdOrgCode\": \"" + c[0] + "\"}")
                    .andExpect(jsonPath("$.code").value(c[1]));
            assertThat(lastLog()).containsEntry("type", 1).containsEntry("status", 0);
        }
        // None of the failed adds wrote a row: only T5001 exists.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM org_info WHERE third_org_code IN ('T5001', 'T5002')", Integer.class)).isEqualTo(1);
        // a log that cannot be written leaves the answer as it was
        ms("addMerchant", "null").andExpect(jsonPath("$.code").value("105005"));
    }

    @Test
    void storesFollowTheirMerchantsStatus() throws Exception {
        jdbc.update("INSERT INTO org_info (id, org_type, is_available) VALUES (500101, '1', 1), (500102, '1', 1), (500103, '1', 1),"
                + " (500111, '2', 1), (500112, '2', 1), (500113, '2', 1)");
        // Three merchants (type 1) each own one store (type 2), linked through store_org_info.
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id) VALUES (500111, 500111, 500101), (500112, 500112, 500102), (500113, 500113, 500103)");
        // Switching off two merchants changes four rows: the two merchants and their two stores.
        ms("updateMerchantAndStoreStatus", "{\"merchantIds\": [500101, 500102], \"status\": 0}")
                .andExpect(jsonPath("$.data").value(4));
        // In id order, 500101 to 500103 come before 500111 to 500113. The untouched merchant
        // 500103 and its store stay at 1.
        assertThat(jdbc.queryForList("SELECT is_available FROM org_info WHERE id BETWEEN 500101 AND 500113 ORDER BY id", Integer.class))
                .containsExactly(0, 0, 1, 0, 0, 1);

        // A status of 2, eleven ids, or no ids at all each answer with flag false.
        for (String wrong : new String[]{"\"merchantIds\": [1], \"status\": 2", "\"merchantIds\": [1,2,3,4,5,6,7,8,9,10,11], \"status\": 1", "\"status\": 1"}) {
            ms("updateMerchantAndStoreStatus", "{" + wrong + "}").andExpect(jsonPath("$.flag").value(false));
        }
    }

    @Test
    void areaRulesAndMerchantCountsByArea() throws Exception {
        // Province XJ, city UQ and districts TS and SY; MERGE with KEY (code) inserts each row or
        // replaces the one with that code.
        jdbc.update("MERGE INTO area (code, name, level, parent_code) KEY (code) VALUES (650000000, 'XJ', 1, 10000),"
                + " (650100000, 'UQ', 2, 650000000), (650102000, 'TS', 3, 650100000), (650103000, 'SY', 3, 650100000)");
        // Merchant 500201's only sales area is city UQ.
        jdbc.update("INSERT INTO org_sales_area (id, org_id, area_code, is_deleted) VALUES (500201, 500201, 650100000, 0)");
        String[][] cases = {{"500201", "650102000", "false"}, {"500201", "650000000", "true"}, {"500201", "990000000", "true"},
                {"500202", "650000000", "false"}};
        // A district inside UQ is not restricted, while the province above it and an unknown code
        // are. Merchant 500202 has no sales area and is not restricted.
        for (String[] c : cases) {
            ms("isRestrictedAreaForMerchant", "{\"merchantId\": " + c[0] + ", \"areaCode\": " + c[1] + "}")
                    .andExpect(jsonPath("$.data").value(Boolean.parseBoolean(c[2])));
        }

        // Four merchants sit in XJ: three in UQ and one in city 650200000, which has no area row.
        // The type-2 row is not a merchant.
        jdbc.update("INSERT INTO org_info (id, org_type, contact_province_code, contact_city_code, contact_region_code) VALUES"
                + " (500301, '1', 650000000, 650100000, 650102000), (500302, '1', 650000000, 650100000, 650102000),"
                + " (500303, '1', 650000000, 650100000, 650103000), (500304, '1', 650000000, 650200000, NULL),"
                + " (500305, '2', 650000000, 650100000, 650103000)");
        // The six-digit code still resolves to XJ. The total counts all four merchants, but only
        // UQ appears as a sub-area because 650200000 has no area row.
        ms("getMerchantNumsByAreaCode", "{\"level\": 2, \"areaCode\": 650000}")
                .andExpect(jsonPath("$.data.areaName").value("XJ")).andExpect(jsonPath("$.data.totalNum").value(4))
                .andExpect(jsonPath("$.data.subAreaList[*].subAreaName", contains("UQ")));
        // A twelve-digit city code counts per district: TS 2, SY 1. The type-2 row in SY is left
        // out.
        ms("getMerchantNumsByAreaCode", "{\"level\": 3, \"areaCode\": 650100000000}")
                .andExpect(jsonPath("$.data.subAreaList[*].subAreaNum", contains(2, 1)));
        // Level 1 needs no areaCode and lists XJ among its sub-areas with 4 merchants.
        ms("getMerchantNumsByAreaCode", "{\"level\": 1}")
                .andExpect(jsonPath("$.data.areaName").value("全国"))
                .andExpect(jsonPath("$.data.subAreaList[?(@.subAreaCode == 650000000)].subAreaNum").value(4));
        ms("getMerchantNumsByAreaCode", "{\"level\": 4}").andExpect(jsonPath("$.errorMessage").value("level参数错误或为空"));
        ms("getMerchantNumsByAreaCode", "{\"level\": 2}").andExpect(jsonPath("$.errorMessage").value("areaCode参数不能为空"));
        ms("getMerchantNumsByAreaCode", "{\"level\": 2, \"areaCode\": 660000000}").andExpect(jsonPath("$.errorMessage").value("areaCode不存在"));
    }

    @Test
    void exportHoldsTheUsersMatchingMerchants() throws Exception {
        // ExpA, ExpB and ExpD match "Exp" by name and OtherC does not. Only ExpA and ExpB are both
        // matching and granted.
        jdbc.update("INSERT INTO org_info (id, company_id, org_name, org_type, merchant_type, audit_status) VALUES (500401, 2915, 'ExpA', '1', '11', '0'),"
                + " (500402, 2915, 'ExpB', '1', '12', '1'), (500403, 2915, 'OtherC', '1', '11', '1'), (500404, 2915, 'ExpD', '1', '11', '1')");
        // User 5009 is granted the first three rows, but not ExpD.
        jdbc.update("INSERT INTO u_user_auth (user_id, entity_type, entity_id) VALUES (5009, 1, 500401), (5009, 1, 500402), (5009, 1, 500403)");

        String body = postAs(5009, "/merchantAction/exportData", "{\"orgName\": \"Exp\"}")
                .andExpect(jsonPath("$.data.status").value("success")).andExpect(jsonPath("$.data.total").value(2))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        List<String> names = new ArrayList<>();
        try (XSSFWorkbook book = new XSSFWorkbook(new File(JsonPath.<String>read(body, "$.data.filePath")))) {
            // Column index 2 holds the merchant name, and row 0 is the header row.
            book.getSheetAt(0).forEach(row -> names.add(row.getCell(2).getStringCellValue()));
        }
        assertThat(names).containsExactly("merchantName", "ExpA", "ExpB");
        // Merchant type 12 narrows the result to ExpB.
        postAs(5009, "/merchantAction/exportData", "{\"orgName\": \"Exp\", \"merchantType\": \"12\"}").andExpect(jsonPath("$.data.total").value(1));
        // ExpA has audit status "0", so asking for "1" leaves nothing.
        postAs(5009, "/merchantAction/exportData", "{\"orgName\": \"ExpA\", \"auditStatus\": \"1\"}").andExpect(jsonPath("$.data.total").value(0));
    }
}
