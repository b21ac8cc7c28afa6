/*
 * Exercises the store setting endpoints end to end. Each test sends JSON through the StoreTest
 * helpers, either to an HTTP path with post or to a StoreService method with call, then checks the
 * JSON response with jsonPath or reads the tables directly through jdbc. Each test works on its
 * own block of ids: 9301xx for order and CS settings, 9302xx for calendars, 9303xx for the batch
 * calendar and 9304xx for terminal suppliers. The store helper seeds a store_org_info row for the
 * tests that need an existing store.
 */
package com.calvatro.store;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class StoreSettingTest extends StoreTest {

    /**
     * Seeds a minimal store row whose id and org_id are both the given value, so a lookup by
     * either column finds it.
     */
    private void store(long id) {
        jdbc.update("INSERT INTO store_org_info (id, org_id) VALUES (?, ?)", id, id);
    }

    @Test
    void orderAndCsSettings() throws Exception {
        post("/storeSetting/addStoreOrderSetting", "{'orgId':930100,'allowReturn':1,'returnDays':7}");
        // The second save omits allowReturn, yet the query below still expects 1. The test
        // therefore checks that a later save keeps the fields it does not send, while returnDays
        // goes from 7 to 15.
        post("/storeSetting/addStoreOrderSetting", "{'orgId':930100,'returnDays':15}");
        post("/storeSetting/queryStoreOrderSetting", "{'orgId':930100}").andExpect(jsonPath("$.data.allowReturn").value(1));
        // The same setting is read back through the /api path and the StoreService call, and all
        // three reads are expected to agree on 15.
        post("/api/store/queryStoreOrderSetting", "{'orgId':930100}").andExpect(jsonPath("$.data.returnDays").value(15));
        call("queryOrderReturnSetting", "{'orgId':930100}").andExpect(jsonPath("$.data.returnDays").value(15));

        store(930101);
        // The request names storeId 930101 while the check below reads by org_id; the two agree
        // here only because store() made id and org_id equal.
        post("/storeSetting/updateStoreCsSetting", "{'storeId':930101,'csTekGroupId':'G7'}");
        assertThat(jdbc.queryForObject("SELECT cs_tek_group_id FROM store_org_info WHERE org_id = 930101", String.class)).isEqualTo("G7");
        // An empty request is expected to answer 1000, not the G7 just stored for 930101.
        post("/queryAction/getCsTekGroupId", "{}").andExpect(jsonPath("$.data.csTekGroupId").value("1000"));
        // contains checks both order and exact size, so the refuse reasons must be exactly codes
        // 1, 2 and 3 in that order.
        post("/api/store/orderRefuseReason", "").andExpect(jsonPath("$.data.listObj[*].code", contains("1", "2", "3")));
    }

    @Test
    void calendars() throws Exception {
        // day is a template holding one week-1 entry that ends at 12:00. The calls below derive
        // variants by string replacement, so each replaced substring must appear in the template
        // exactly as written.
        String c = "/storeCalendarAction/", day = "{'orgId':930200,'timeType':1,'storeCalendarList':[{'week':1,'storeCalendarItemsPOS':[{'endDate':'12:00'}]}]}";
        // Business time is saved for week 5 and then for week 1. The query expects only week 1, so
        // a later save is expected to replace the store's earlier list for that timeType.
        post(c + "updateStoreBusinessTime", day.replace("'week':1", "'week':5"));
        post(c + "updateStoreBusinessTime", day);
        post(c + "updateStoreDistributionTime", day.replace("'timeType':1", "'timeType':2").replace("'week':1", "'week':3"));
        // Replacing "930200,'timeType':1" changes the org and the type in one step, giving store
        // 930201 a week-1 distribution entry.
        post(c + "updateStoreDistributionTime", day.replace("930200,'timeType':1", "930201,'timeType':2"));
        post(c + "queryStoreBusinessTimeInfo", "{'orgId':930200,'timeType':1}").andExpect(jsonPath("$.data[*].week", contains(1)))
                .andExpect(jsonPath("$.data[0].storeCalendarItemsPOS[0].endDate").value("12:00"));
        post(c + "queryStoreDistributionTimeInfo", "{'orgId':930200,'timeType':2}").andExpect(jsonPath("$.data[*].week", contains(3)));
        // For timeType 2 the entries are expected in storeIds order: 930200's week 3, then
        // 930201's week 1.
        call("queryStoreCalendarInfo", "{'storeIds':[930200,930201],'timeType':2}").andExpect(jsonPath("$.data[*].week", contains(3, 1)));
        // Without a timeType every entry is expected: 930200's business entry (1), its
        // distribution entry (2), then 930201's distribution entry (2).
        call("queryStoreCalendarItemsInfo", "{'storeIds':[930200,930201]}").andExpect(jsonPath("$.data[*].timeType", contains(1, 2, 2)));
    }

    @Test
    void batchUpdateStoreBusinessCalendar() throws Exception {
        store(930300);
        store(930301);
        // Seven day entries, the last with type 2. The one-day call further down shows that a full
        // week is required.
        String week = "[{'week':1},{'week':2},{'week':3},{'week':4},{'week':5},{'week':6},{'week':7,'type':2}]";
        // 930309 has no seeded row and is expected to fail on its own while both seeded stores
        // succeed, so one bad id does not stop the rest of the batch.
        call("batchUpdateStoreBusinessCalendar", "{'storeIds':[930300,930301,930309],'businessState':0,'storeCalendarList':" + week + "}")
                .andExpect(jsonPath("$.data.results[*].success", contains(true, true, false)));
        assertThat(jdbc.queryForList("SELECT business_state FROM store_org_info WHERE org_id IN (930300, 930301)", Integer.class)).containsOnly(0);
        // A successful store is expected to get one calendar row per weekday.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM store_calendar WHERE org_id = 930301", Integer.class)).isEqualTo(7);
        // A list shorter than seven days is expected to be rejected with the seven-day error
        // message.
        call("batchUpdateStoreBusinessCalendar", "{'storeIds':[930300],'storeCalendarList':[{'week':1}]}")
                .andExpect(jsonPath("$.errorMessage").value("时间参数有误,请设置7天有效时间"));
        // A businessState of 5 is expected to be rejected as an invalid business state.
        call("batchUpdateStoreBusinessCalendar", "{'storeIds':[930300],'businessState':5}").andExpect(jsonPath("$.errorMessage").value("营业状态有误"));
    }

    @Test
    void terminalSuppliers() throws Exception {
        String a = "/storeAction/";
        // Adds three suppliers, 930400 to 930402, all named A9304.
        for (int id = 930400; id < 930403; id++) {
            post(a + "addStoreTerminalSupplier", "{'id':" + id + ",'supplierName':'A9304'}");
        }
        post(a + "updateStoreTerminalSupplier", "{'id':930400,'supplierName':'Z9304'}");
        post(a + "deleteStoreTerminalSupplier", "{'id':930401}");
        // The filter 9304 matches the renamed Z9304 and the untouched A9304 (930402). The deleted
        // 930401 is gone, so the total is 2. With itemsPerPage 1 only one row comes back, and it
        // is expected to be Z9304.
        post(a + "queryStoreTerminalSupplierPage", "{'supplierName':'9304','itemsPerPage':1}").andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.listObj[*].supplierName", contains("Z9304")));
    }
}
