/*
 * Covers merchant delivery-channel settings over the web routes: add, update, query, paging,
 * deletion, and Excel import and export. It also covers the same settings over the SOA service,
 * and the merchant and store delivery rules and WMS mappings read from them. A merchant may have
 * only one live settings row, but once that row is deleted a new one can be added.
 */
package com.calvatro.channel;

import com.jayway.jsonpath.JsonPath;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayOutputStream;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Delivery channel settings of merchants and the delivery rules read from them. */
class DeliveryChannelTest extends ChannelAreaTest {

    /**
     * Returns the id of the org's live row. queryForObject throws when there is none or more than
     * one, so every call also checks the one-row rule.
     */
    private Long idOf(long orgId) {
        return jdbc.queryForObject("SELECT id FROM org_delivery_channel WHERE org_id = ? AND is_deleted = 0", Long.class, orgId);
    }

    @Test
    void settingsOverHttpOnePerMerchant() throws Exception {
        jdbc.update("INSERT INTO org_info (id, org_name, org_type) VALUES (700301, '配送甲', '1')");
        post("/orgDeliveryChannel/add", "{\"orgId\": 700301, \"isSelfPickUp\": 1}");
        // A second add for the same merchant is refused.
        post("/orgDeliveryChannel/add", "{\"orgId\": 700301}").andExpect(is("$.code", "150000"));
        String id = idOf(700301).toString();
        post("/orgDeliveryChannel/update", "{\"id\": " + id + ", \"isExpressDelivery\": 1}");
        String byId = "/orgDeliveryChannel/updateOrgDeliveryChannelInfoById";
        post(byId, "{\"id\": " + id + ", \"isSelfPickUp\": 0}").andExpect(is("$.code", "0"));
        // isSpecialDelivery alone is refused; sent together with isMerchantSpecialDelivery below,
        // it is accepted.
        post(byId, "{\"id\": " + id + ", \"isSpecialDelivery\": 1}").andExpect(is("$.message", "必填参数不能为空"));
        post("/orgDeliveryChannel/update", "{\"id\": " + id + "}").andExpect(is("$.code", "0"));
        post(byId, "{\"id\": " + id + ", \"isSpecialDelivery\": 1, \"isMerchantSpecialDelivery\": 1}");
        // isExpressDelivery is still 1, so the update with only an id left the stored flags as
        // they were.
        mvc.perform(get("/orgDeliveryChannel/queryOrgDeliveryChannelInfoById").param("id", id)).andExpect(is("$.data.orgName", "配送甲"))
                .andExpect(is("$.data.isExpressDelivery", 1)).andExpect(is("$.data.isMerchantSpecialDelivery", 1));
        post("/orgDeliveryChannel/queryOrgDeliveryChannelInfoList", "{\"filters\": {\"orgName\": \"配送\"}}").andExpect(is("$.data.total", 1));
        post("/orgDeliveryChannel/listPage", "{\"filters\": {\"orgId\": 700301, \"orgName\": \"配送\"}}").andExpect(is("$.total", 1))
                .andExpect(is("$.listObj[0].orgName", "配送甲"));
        // No match, because self pick-up was set to 0 above.
        post("/orgDeliveryChannel/listPage", "{\"filters\": {\"orgId\": 700301, \"isSelfPickUp\": 1}}").andExpect(is("$.total", 0));
        jdbc.update("INSERT INTO org_delivery_channel (id, org_id, is_self_pick_up) VALUES (700302, 700302, 0), (700303, 700303, 0)");
        // Filters take lists as well as single values; 700303 falls outside the org list, leaving
        // two rows.
        post("/orgDeliveryChannel/listPage", "{\"filters\": {\"orgId\": [700301, 700302], \"isSelfPickUp\": [0, 1]}}").andExpect(is("$.total", 2));
        post("/orgDeliveryChannel/delete", "[" + id + "]");
        mvc.perform(get("/orgDeliveryChannel/getById").param("id", id)).andExpect(jsonPath("$.data").doesNotExist());
        // After deletion the one-per-merchant rule no longer blocks a new row.
        post("/orgDeliveryChannel/add", "{\"orgId\": 700301}").andExpect(is("$.code", "0"));
    }

    @Test
    void importAndExport() throws Exception {
        jdbc.update("INSERT INTO org_delivery_channel (id, org_id, is_self_pick_up) VALUES (700311, 700311, 0)");
        XSSFWorkbook wb = new XSSFWorkbook();
        Sheet sheet = wb.createSheet();
        // Cells in row order, two per row: a header, a change to the existing row, a new merchant,
        // a bad id and a bad flag.
        String[] rows = {"orgId", "isSelfPickUp", "700311", "1", "700312", "0", "x", "1", "700313", "2"};
        // Even i creates row i/2 and fills cell 0, and odd i fills cell 1 of that row. For
        // example, i = 6 puts x in row 3, which the error reports as the fourth row.
        for (int i = 0; i < rows.length; i++) {
            (i % 2 == 0 ? sheet.createRow(i / 2) : sheet.getRow(i / 2)).createCell(i % 2).setCellValue(rows[i]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        mvc.perform(multipart("/orgDeliveryChannel/importData").file(new MockMultipartFile("file", "d.xlsx", null, out.toByteArray())))
                .andExpect(is("$.data.successCount", 2)).andExpect(is("$.data.errors", contains("第4行: 商家ID不正确", "第5行: isSelfPickUp 只能为0或1")));
        // The existing row changed from 0 to 1, and the new merchant's row was inserted with 0.
        assertThat(jdbc.queryForList("SELECT is_self_pick_up FROM org_delivery_channel WHERE org_id IN (700311, 700312) ORDER BY org_id", Integer.class)).containsExactly(1, 0);
        post("/orgDeliveryChannel/exportData", "{\"filters\": {\"orgId\": 700312}}").andExpect(is("$.data.total", 1));
        // an exported file, edited, imports again; a whole number typed in a cell reads as its digits
        jdbc.update("INSERT INTO org_delivery_channel (id, org_id, is_self_pick_up) VALUES (700314, 1797550000700314, 0)");
        // The export answers with a path in data.filePath, which is opened here as a workbook.
        Sheet exported = new XSSFWorkbook((String) JsonPath.read(post("/orgDeliveryChannel/exportData", "{\"filters\": {\"orgId\": 1797550000700314}}")
                .andReturn().getResponse().getContentAsString(), "$.data.filePath")).getSheetAt(0);
        // Column 6 of the exported row is expected to be the self-pick-up flag, since that row
        // reads 1 after the import.
        exported.getRow(1).getCell(6).setCellValue("1");
        // A numeric cell in column 1, the org id column. 1797550000700315 is below 2^53, so the
        // double holds it exactly, and the import must read it as those digits, not in exponent
        // form.
        exported.createRow(2).createCell(1).setCellValue(1797550000700315d);
        // Emptied so the second workbook is not written after the first one's bytes.
        out.reset();
        exported.getWorkbook().write(out);
        mvc.perform(multipart("/orgDeliveryChannel/importData").file(new MockMultipartFile("file", "e.xlsx", null, out.toByteArray())))
                .andExpect(is("$.data.successCount", 2));
        // The new org has no flag in its row, so its self pick-up stays null.
        assertThat(jdbc.queryForList("SELECT is_self_pick_up FROM org_delivery_channel WHERE org_id IN (1797550000700314, 1797550000700315) ORDER BY org_id",
                Integer.class)).containsExactly(1, null);
    }

    @Test
    void deliveryChannelsOverSoa() throws Exception {
        String svc = "MerchantDeliveryChannelService";
        soa(svc, "addMerchantDeliveryChannel", "{'orgId': 700321, 'supportSelfDistribution': 1}").andExpect(is("$.flag", true));
        // A second add for the same org answers flag false.
        soa(svc, "addMerchantDeliveryChannel", "{'orgId': 700321}").andExpect(is("$.flag", false));
        jdbc.update("INSERT INTO sys_new_org_setting (id, org_id, status, third_delivery_channel_code, org_channel_sort) VALUES "
                + "(700322, 700321, 0, 'A', 2), (700323, 700321, 0, 'B', 1), (700324, 700321, 1, 'C', 0)");
        jdbc.update("INSERT INTO sys_new_org_setting (id, org_id, status, third_delivery_channel_code, is_deleted) VALUES (700325, 700321, 0, 'D', 1)");
        String id = "{'id': " + idOf(700321);
        String sorted = "$.data.deliverySettingChannelList[*].thirdDeliveryChannelCode";
        // Of the settings, the status 1 row C and the deleted row D are left out, and B sorts
        // before A by org_channel_sort.
        soa(svc, "queryDeliveryChannelById", id + "}").andExpect(is("$.data.isSpecialDelivery", 1)).andExpect(is(sorted, contains("B", "A")));
        String update = id + ", 'supportSelfDistribution': 0, 'deliverySettingChannelList': [{'id': 700322";
        // Refused because the channel entry lacks orgChannelSort. The next update, with only
        // isSelfPickUp, is refused too, and supportSelfDistribution stays 1.
        soa(svc, "updateMerchantDeliveryChannel", update + "}]}").andExpect(is("$.flag", false));
        soa(svc, "updateMerchantDeliveryChannel", id + ", 'isSelfPickUp': 1}").andExpect(is("$.flag", false));
        soa(svc, "queryDeliveryChannelById", id + "}").andExpect(is("$.data.supportSelfDistribution", 1));
        soa(svc, "updateMerchantDeliveryChannel", update + ", 'orgChannelSort': 0}]}");
        // With A's sort now 0, A leads B.
        soa(svc, "queryDeliveryChannelById", id + "}").andExpect(is("$.data.supportSelfDistribution", 0)).andExpect(is(sorted, contains("A", "B")));
        soa(svc, "queryDeliveryChannelById", "{'id': 700329}").andExpect(is("$.errorMessage", "资源不存在"));
        soa(svc, "queryDeliveryChannelList", "{'orgId': 700321}").andExpect(is("$.data.listObj[*].orgId", contains(700321)));
    }

    @Test
    void deliveryRulesAndWmsMappings() throws Exception {
        jdbc.update("INSERT INTO org_delivery_channel (id, org_id, is_express_delivery) VALUES (700331, 700331, 1)");
        jdbc.update("INSERT INTO sys_new_org_setting (id, org_id, status, org_channel_sort) VALUES (700332, 700331, 0, 1), (700333, 700331, 1, 0)");
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id) VALUES (700334, 700335, 700331), (700336, 700337, 700339)");
        // Merchant 700339 has no delivery row and is left out, and of 700331's settings only the
        // status 0 row is listed.
        soa("MerchantService", "queryMerchantDeliveryByMerchantIds", "{'orgIds': [700331, 700339]}").andExpect(is("$.data[*].orgId", contains(700331)))
                .andExpect(is("$.data[0].deliverySettingChannelList[*].id", contains(700332)));
        soa("MerchantService", "queryMerchantDeliveryByMerchantId", "{'orgId': 700331}").andExpect(is("$.data.isExpressDelivery", 1));
        soa("MerchantService", "queryMerchantDeliveryByMerchantId", "{}").andExpect(is("$.flag", false));
        // A store's delivery rules come from its merchant's row, found through store_org_info.
        soa("StoreService", "queryStoreDeliveryByStoreId", "{'orgId': 700335}").andExpect(is("$.data.merchantId", 700331))
                .andExpect(is("$.data.isExpressDelivery", 1));
        // The merchant of store 700337 has no delivery row, so that store is left out.
        soa("StoreService", "queryStoreDeliveryByStoreIds", "{'orgIds': [700335, 700337]}").andExpect(is("$.data[*].storeId", contains(700335)));

        jdbc.update("INSERT INTO org_wms_info (id, org_id, wms_sys_code, wms_org_code) VALUES (700338, 700331, 'W1', 'a'), (700339, 700331, 'W2', 'b')");
        jdbc.update("INSERT INTO org_wms_info (id, org_id, wms_sys_code, is_deleted) VALUES (700340, 700331, 'W2', 1)");
        // The deleted W2 row is not counted.
        soa("MerchantService", "queryOrgWmsMappingInfoPage", "{'orgId': 700331, 'wmsSysCode': 'W2'}").andExpect(is("$.data.total", 1))
                .andExpect(is("$.data.listObj[0].wmsOrgCode", "b"));
    }
}
