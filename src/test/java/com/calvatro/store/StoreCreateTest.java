/*
 * Creates stores through store action endpoints and StoreService calls, then checks the rows in
 * org_info, store_org_info, org_channel, u_department and related tables. Each test first inserts
 * a merchant with merchant(), whose department id is the merchant id plus one. New stores take the
 * merchant's contact name and sit under that department. The tests cover plain creation and its
 * refusals, save-or-update by storeId, copying a store into another channel in one step, and the
 * batch init table.
 */
package com.calvatro.store;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class StoreCreateTest extends StoreTest {

    /**
     * Inserts a merchant org (type 1) with contact Alice and longitude 116.4, plus its department
     * at id + 1. For example, 910100 gets department 910101.
     */
    private void merchant(long id) {
        jdbc.update("INSERT INTO org_info (id, org_name, org_type, contact_name, longitude) VALUES (?, 'M', '1', 'Alice', 116.4)", id);
        jdbc.update("INSERT INTO u_department (id, entity_type, entity_id) VALUES (?, 1, ?)", id + 1, id);
    }

    /**
     * Number covers both Integer and Long, whichever the JSON parser returns for the value.
     */
    private static long id(ResultActions call, String path) throws Exception {
        return ((Number) JsonPath.read(call.andReturn().getResponse().getContentAsString(), path)).longValue();
    }

    /**
     * queryForMap needs exactly one row, so the store may have at most one channel. The LEFT JOIN
     * keeps a store that has no channel, with channel_code null.
     */
    private Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT o.org_name, o.org_type, s.contact_name, s.merchant_id, o.sys_source, s.store_status, s.business_state,"
                + " c.channel_code FROM org_info o JOIN store_org_info s ON s.org_id = o.id LEFT JOIN org_channel c ON c.org_id = o.id WHERE o.id = ?", id);
    }

    @Test
    void addStoreOrgInfo() throws Exception {
        merchant(910100);
        String body = "{'orgCode':'C','orgName':'One','sysSource':'MDT','merchantId':910100}";
        long id = id(post(911, "/storeAction/addStoreOrgInfo", body), "$.data");
        // The expected values are org type 2 for a store, the merchant's contact Alice copied onto
        // it, and the merchant id as a Long.
        assertThat(row(id)).containsValues("2", "Alice", 910100L);
        // The store's department hangs under the merchant's department, 910100 + 1.
        assertThat(jdbc.queryForObject("SELECT parent_id FROM u_department WHERE entity_id = ?", Long.class, id)).isEqualTo(910101L);
        // User 911, who created the store, is granted that store and nothing else.
        assertThat(jdbc.queryForList("SELECT entity_id FROM u_user_auth WHERE user_id = 911", Long.class)).containsExactly(id);

        // Each call breaks one field of the valid body: orgCode, sysSource, merchantId, or a
        // merchant id with no org behind it.
        post(911, "/storeAction/addStoreOrgInfo", body.replace("'orgCode'", "'x'")).andExpect(jsonPath("$.code").value("-1"));
        post(911, "/storeAction/addStoreOrgInfo", body.replace("sysSource", "x")).andExpect(jsonPath("$.code").value("105028"));
        post(911, "/storeAction/addStoreOrgInfo", body.replace("merchantId", "x")).andExpect(jsonPath("$.message").value("请选择一个商家"));
        post(911, "/storeAction/addStoreOrgInfo", body.replace("910100", "910109")).andExpect(jsonPath("$.message").value("选择的商家组织不存在"));
    }

    @Test
    void saveStore() throws Exception {
        merchant(910200);
        // saveStore without a storeId creates a store in channel 110001 with one calendar day.
        long id = id(call("saveStore", "{'merchantId':910200,'channelCode':'110001','storeName':'Synced','dataSource':'5',"
                + "'systemSource':'ZSJ','storeCalendarList':[{'week':1,'type':1,'itemsList':[{'beginDate':'09:00'}]}]}"), "$.data");
        assertThat(row(id)).containsValues("Synced", "Alice", "ZSJ", "110001").containsEntry("store_status", 1);
        assertThat(jdbc.queryForObject("SELECT i.begin_date FROM store_calendar c JOIN store_calendar_items i ON i.store_calendar_id = c.id"
                + " WHERE c.org_id = ? AND c.week = 1", String.class, id)).isEqualTo("09:00");

        // Passing storeId updates the same store and returns its id, and the string businessState
        // '0' is stored as 0.
        call("saveStore", "{'storeId':" + id + ",'merchantId':910200,'storeName':'New','businessState':'0'}").andExpect(jsonPath("$.data").value(id));
        assertThat(row(id)).containsValues("New", "Alice").containsEntry("business_state", 0);
        // Both saves are logged for this merchant with type 3 and status 1.
        assertThat(jdbc.queryForList("SELECT status FROM third_org_sync_log WHERE merchant_id = 910200 AND type = 3 ORDER BY id", Integer.class))
                .containsExactly(1, 1);
    }

    @Test
    void addStoreByOneStep() throws Exception {
        merchant(910300);
        jdbc.update("INSERT INTO channel (id, channel_code) VALUES (910310, 'C9103')");
        // The source store is in channel C0 and has a week 2 calendar entry of type 2.
        long old = id(call("saveStore", "{'merchantId':910300,'channelCode':'C0','storeName':'Old',"
                + "'storeCalendarList':[{'week':2,'type':2}]}"), "$.data");
        // currentStoreId and currentChannelCode name the source, and channelCode names the target
        // channel C9103.
        String step = "{'merchantId':910300,'channelCode':'C9103','currentStoreId':" + old + ",'currentChannelCode':'C0'}";
        // The new store copies the source's name, and its id is read from data.storeId.
        long id = id(call("addStoreByOneStep", step).andExpect(jsonPath("$.data.storeName").value("Old")), "$.data.storeId");
        assertThat(row(id)).containsValues("C9103", 910300L);
        // The calendar entry is copied onto the new store with the same week and type.
        assertThat(jdbc.queryForObject("SELECT type FROM store_calendar WHERE org_id = ? AND week = 2", Integer.class, id)).isEqualTo(2);

        // After the copy is marked closed, repeating the same step returns the same id and sets
        // store_status back to 1.
        jdbc.update("UPDATE store_org_info SET store_status = 0 WHERE org_id = ?", id);
        call("addStoreByOneStep", step).andExpect(jsonPath("$.data.storeId").value(id));
        assertThat(row(id)).containsEntry("store_status", 1);
        // The merchant org itself gets no channel row.
        assertThat(jdbc.queryForList("SELECT id FROM org_channel WHERE org_id = 910300")).isEmpty();
    }

    @Test
    void jdqyStoreBatchInit() throws Exception {
        merchant(910400);
        // 910401 and 910402 are pending (store_flag 0), and 910403 is already flagged 1. Only
        // 910401 gives a longitude.
        jdbc.update("INSERT INTO jdqy_store_batch_init (id, merchant_id, channel_code, longitude, begin_date, end_date, store_flag) VALUES"
                + " (910401, 910400, 'C1', 121.5, '08:00', '20:00', 0), (910402, 910400, 'C2', NULL, NULL, NULL, 0), (910403, 910400, 'C1', NULL, NULL, NULL, 1)");
        post("/jdqyStoreBatchInit", "");
        assertThat(jdbc.queryForList("SELECT store_flag FROM jdqy_store_batch_init WHERE merchant_id = 910400", Integer.class)).containsOnly(1);
        // Created stores are expected to carry either the row's longitude, 121.5, or the
        // merchant's 116.4, read back as strings with six decimals.
        assertThat(jdbc.queryForList("SELECT longitude FROM store_org_info WHERE merchant_id = 910400",
                String.class)).containsOnly("116.400000", "121.500000");
    }
}
