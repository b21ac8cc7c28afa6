/*
 * Seeds one shared set of merchants, stores, calendars, favorites, addresses, departments and user
 * grants. The tests then drive the store query routes over the web paths and the StoreService SOA
 * path, checking derived business hours, paging, filtering by a user's grants, lookups by code or
 * id, refusal of missing keys, and the Redis store cache. The rows are inserted once and only read
 * afterwards. The tests that check Redis first delete the keys they look at, so no test relies on
 * another having run.
 */
package com.calvatro;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import java.time.LocalDate;
import java.time.ZoneId;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Stores 1000001 and 1000002 of merchant 1000100, store 1000003 of merchant 1000200. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StoreQueryTest extends ServiceTest {

    /**
     * Redis hash read and filled by queryStoreOrgPageByParamsCache, with one field per store id
     * holding that store's JSON.
     */
    private static final String CACHE = "{general}_j_z_2915_general_cache_merchant_store_id__0";

    @Autowired
    private StringRedisTemplate redis;

    /**
     * With the per-class lifecycle this non-static method runs once before all tests, so every
     * test sees the same rows and none may change them.
     */
    @BeforeAll
    void stores() {
        // ISO day of week, 1 for Monday to 7 for Sunday, for example 3 on a Wednesday. Every
        // calendar row uses it so the stores have hours for the day of the run.
        int today = LocalDate.now().getDayOfWeek().getValue();
        // Merchants have org_type '1' and stores '2', and store 1000003 is closed in
        // store_org_info. Store 1000001 has a full-day item plus a time_type 2 row that later
        // shows as its single distribution item. Store 1000002 has a zero-length item, and the row
        // of store 1000003 has none. Only the two live type 3 favorites on 1000001 count.
        // Department 1000510 reaches store 1000003 through the node of merchant 1000200. User
        // 1000900 holds stores 1000001 and 1000003, and user 1000901 holds merchant 1000200.
        jdbc.batchUpdate(
                "INSERT INTO org_info (id, company_id, org_code, org_name, org_type) VALUES (1000100, 2915, 'M10-1', 'M1', '1'), (1000200, 2915, 'M10-2', 'M2', '1')",
                "INSERT INTO org_info (id, company_id, org_code, third_org_code, org_name, org_name_lan2, org_type, sys_source, create_time) VALUES"
                        + " (1000001, 2915, 'S10-1', 'T10-1', '一号店', 'Store One', '2', 'MDT', '2024-03-01 10:00:00'),"
                        + " (1000002, 2915, 'S10-2', 'T10-2', '二号店', null, '2', 'MHP', '2024-03-05 10:00:00'),"
                        + " (1000003, 2915, 'S10-3', 'T10-3', '三号店', null, '2', 'MDT', '2024-03-09 10:00:00')",
                "INSERT INTO store_org_info (id, org_id, merchant_id, channel_code, store_status, business_state, delivery, detail_address,"
                        + " detail_address_lan2, province_code, longitude, latitude, rx_order_flag, not_rx_order_flag) VALUES"
                        + " (1000011, 1000001, 1000100, '110001', '1', '1', '30', '地址一', 'Addr One', 110000000, 116.4, 39.9, 'RX10', null),"
                        + " (1000012, 1000002, 1000100, '110002', '1', '1', null, null, null, 110000000, 117.0, 40.0, null, 'NRX10'),"
                        + " (1000013, 1000003, 1000200, '110001', '0', '0', null, null, null, 120000000, 116.5, 39.9, null, null)",
                "INSERT INTO store_calendar (id, org_id, time_type, week, type) VALUES (1000021, 1000001, 1, " + today + ", 1),"
                        + " (1000022, 1000002, 1, " + today + ", 1), (1000023, 1000003, 1, " + today + ", 2), (1000024, 1000001, 2, " + today + ", 1)",
                "INSERT INTO store_calendar_items (id, store_calendar_id, begin_date, end_date) VALUES"
                        + " (1000031, 1000021, '00:00:00', '23:59:59'), (1000032, 1000022, '00:00:00', '00:00:00')",
                "INSERT INTO org_coverage_point (org_id, poi) VALUES (1000001, '[{\"lng\":116.3,\"lat\":39.8},{\"lng\":116.5,\"lat\":39.8},{\"lng\":116.4,\"lat\":40.0}]')",
                "INSERT INTO u_favorite (id, type, entity_id, is_deleted) VALUES (1000041, 3, 1000001, 0), (1000042, 3, 1000001, 0), (1000043, 3, 1000001, 1), (1000044, 1, 1000001, 0)",
                "INSERT INTO org_address (id, org_id, address_type, detail_address, is_deleted) VALUES (1000051, 1000001, 1, 'A', 0), (1000052, 1000001, 2, 'B', 0)",
                "INSERT INTO u_department (id, parent_id, entity_type, entity_id, is_deleted) VALUES (1000500, null, 1, 1000100, 0),"
                        + " (1000501, 1000500, 2, 1000001, 0), (1000502, 1000500, 2, 1000002, 0), (1000510, null, 4, 1000999, 0),"
                        + " (1000520, 1000510, 1, 1000200, 0), (1000503, 1000520, 2, 1000003, 0)",
                "INSERT INTO u_user_auth (user_id, entity_type, entity_id) VALUES (1000900, 2, 1000001), (1000900, 2, 1000003), (1000901, 1, 1000200)");
    }

    private ResultActions soaAs(long userId, String method, String data) throws Exception {
        return postAs(userId, "/soa/StoreService/" + method, "{\"data\": " + data + "}");
    }

    @Test
    void oneStoreInFull() throws Exception {
        // Epoch seconds of 23:59:59 today in the JVM zone, which is the end of store 1000001's
        // full-day item. The check assumes the service uses the same zone.
        long endOfDay = LocalDate.now().atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond();
        // The en_US locale header switches name and address to the _lan2 columns. favoriteNum 2
        // counts the two live type 3 favorites, leaving out the deleted one and the type 1 row.
        mvc.perform(post("/api/store/getStoreOrgDetailById").header("locale", "en_US").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"storeId\": 1000001}"))
                .andExpect(jsonPath("$.data.storeName").value("Store One"))
                .andExpect(jsonPath("$.data.detailAddress").value("Addr One"))
                .andExpect(jsonPath("$.data.favoriteNum").value(2))
                .andExpect(jsonPath("$.data.businessState").value(1))
                .andExpect(jsonPath("$.data.businessEndTimestamp").value(endOfDay));
        // Without a locale the Chinese name is returned. Store 1000002 has business_state '1' in
        // its row, yet the expected 0 follows from its zero-length item for today.
        soaAs(1, "getStoreOrgDetailById", "{\"storeId\": 1000002}")
                .andExpect(jsonPath("$.data.storeName").value("二号店"))
                .andExpect(jsonPath("$.data.favoriteNum").value(0))
                .andExpect(jsonPath("$.data.businessState").value(0))
                .andExpect(jsonPath("$.data.businessItemsList[0].week").value(LocalDate.now().getDayOfWeek().getValue()));
        soaAs(1, "queryStoreOrgInfoById", "{\"storeId\": 1000003}")
                .andExpect(jsonPath("$.data.storeCode").value("S10-3")).andExpect(jsonPath("$.data.merchantId").value(1000200));
        postAs(1, "/queryAction/storeInfo", "{\"storeId\": 1000003, \"merchantId\": 1000200}")
                .andExpect(jsonPath("$.data.merchantName").value("M2")).andExpect(jsonPath("$.data.storeName").value("三号店"));
        // The merchant id must match the store's own merchant; a mismatched pair answers no data
        // rather than the store.
        postAs(1, "/queryAction/storeInfo", "{\"storeId\": 1000003, \"merchantId\": 1000100}").andExpect(jsonPath("$.data").doesNotExist());
        postAs(1, "/storeAction/queryStoreInfo", "{\"orgId\": 1000002}")
                .andExpect(jsonPath("$.data.orgCode").value("S10-2")).andExpect(jsonPath("$.data.channelCode").value("110002"));
    }

    @Test
    void storePages() throws Exception {
        long endOfDay = LocalDate.now().atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond();
        // Three stores match, so total is 3 while a page of 2 holds the first two ids. The second
        // of these, 1000002, is closed by its zero-length item.
        postAs(1, "/api/store/queryStoreOrgPageByParams", "{\"storeIds\": [1000001, 1000002, 1000003], \"itemsPerPage\": 2}")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1000001, 1000002)))
                .andExpect(jsonPath("$.data.listObj[0].businessEndTimestamp").value(endOfDay))
                .andExpect(jsonPath("$.data.listObj[1].businessState").value(0));
        postAs(1, "/api/store/queryStoreBasicInfoPageByParams", "{\"merchantId\": 1000100}")
                .andExpect(jsonPath("$.data.listObj[*].storeCode", contains("S10-1", "S10-2")));
        // User 1000900 holds stores 1000001 and 1000003. The create-time window keeps 1000001 and
        // drops 1000003, which was created after the window's end. Store 1000002 lies inside the
        // window but outside the grants.
        postAs(1000900, "/storeAction/queryStoreInfoList", "{\"createTimeStart\": \"2024-03-01\", \"createTimeEnd\": \"2024-03-08\"}")
                .andExpect(jsonPath("$.data.listObj[*].orgId", contains(1000001)));
        postAs(1000900, "/storeAction/queryStoreInfoList", "{\"orgName\": \"三号\"}").andExpect(jsonPath("$.data.listObj[*].orgId", contains(1000003)));
        postAs(1, "/api/store/queryStoreOrgChannelPage", "{\"merchantId\": 1000100}")
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1000001, 1000002)))
                .andExpect(jsonPath("$.data.listObj[0].merchantName").value("M1"));

        // Clearing the hash makes the next call load both stores from the database, so the key
        // check below sees only what this call wrote.
        redis.delete("{general}_j_z_2915_general_cache_merchant_store__0");
        // Store 1000001 has no logo, so the default path is expected. Its coverage row gives one
        // polygon of three points, and its time_type 1 and 2 rows give one business item and one
        // distribution item. Store 1000003, whose row for today has no items, still starts at
        // midnight today.
        soaAs(1, "queryStoreOrgPageByParams", "{\"storeIds\": [1000001, 1000003]}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.listObj[0].logoUrl").value("/images/default-store-logo.png"))
                .andExpect(jsonPath("$.data.listObj[0].pointList[0].length()").value(3))
                .andExpect(jsonPath("$.data.listObj[0].distributionItemsOutDTOList.length()").value(1))
                .andExpect(jsonPath("$.data.listObj[0].businessItemsList.length()").value(1))
                .andExpect(jsonPath("$.data.listObj[1].businessStartTime").value(LocalDate.now() + " 00:00:00"));
        assertThat(redis.opsForHash().keys("{general}_j_z_2915_general_cache_merchant_store__0")).containsOnly("1000001", "1000003");
        soaAs(1, "queryStoreOrgSimplePage", "{\"merchantId\": 1000200}")
                .andExpect(jsonPath("$.data.listObj[*].storeName", contains("三号店")));
        // currentPage counts from 1: page 2 of size 1 holds the second store of merchant 1000100,
        // while total still counts both.
        soaAs(1, "queryStoreBasicInfoPageByParams", "{\"merchantId\": 1000100, \"itemsPerPage\": 1, \"currentPage\": 2}")
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.listObj[*].storeId", contains(1000002)));
    }

    @Test
    void storesInTheUsersAuthority() throws Exception {
        // The point is longitude_latitude. Store 1000003 sits on it and 1000001 lies 0.1 degrees
        // west, so the nearer store comes first; 1000002 is left out by the grants.
        postAs(1000900, "/api/store/queryPlatformAuthStorePage", "{\"longitudeAndLatitude\": \"116.5_39.9\"}")
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1000003, 1000001)));
        // Province code 110000000 keeps 1000001 and drops 1000003, whose code is 120000000.
        postAs(1000900, "/api/store/queryStoreOrgPageByAuth", "{\"storeArea\": [\"110000000\"]}")
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1000001)));
        // A grant on merchant 1000200 reaches its store 1000003.
        postAs(1000901, "/api/store/queryAuthUserAuthStorePage", "{}")
                .andExpect(jsonPath("$.data.listObj[*].storeId", contains(1000003)));
        // Of the two ids asked for, only 1000001 is in user 1000900's grants.
        soaAs(1000900, "queryStoreListByStoreIds", "{\"storeIds\": [1000001, 1000002]}")
                .andExpect(jsonPath("$.data[*].storeCode", contains("S10-1")));
    }

    @Test
    void storesByKey() throws Exception {
        soaAs(1, "queryStoreIdList", "{\"merchantIdList\": [1000100], \"sysSourceList\": [\"MHP\"]}")
                .andExpect(jsonPath("$.data[*].storeId", contains(1000002)));
        soaAs(1, "queryStoreIdList", "{\"storeIdList\": [1000001, 1000002, 1000003], \"sysSourceList\": [\"MDT\"]}")
                .andExpect(jsonPath("$.data[*].storeId", contains(1000001, 1000003)));
        soaAs(1, "queryStoreByCondition", "{\"storeName\": \"号店\", \"merchantIds\": [1000100], \"size\": 1}")
                .andExpect(jsonPath("$.data.storeList[*].storeId", contains(1000001)));
        soaAs(1, "queryStoreInfoByStoreIds", "{\"storeId\": [1000002, 1000003]}").andExpect(jsonPath("$.data[*].storeCode", contains("S10-2", "S10-3")));
        // Both keys apply together: T10-1 matches by code but belongs to merchant 1000100.
        soaAs(1, "queryStoreInfoByStoreIdsList", "{\"thirdOrgCodes\": [\"T10-1\", \"T10-3\"], \"merchantIds\": [1000200]}")
                .andExpect(jsonPath("$.data[*].storeId", contains(1000003)));
        soaAs(1, "getStoreInfoByMerchantId", "{\"merchantId\": 1000100}").andExpect(jsonPath("$.data[*].storeId", contains(1000001, 1000002)));
        // Results follow store id order, not the order of the codes in the request.
        soaAs(1, "queryStoresByStoreCode", "{\"orgCode\": [\"S10-3\", \"S10-1\"]}").andExpect(jsonPath("$.data[*].storeId", contains(1000001, 1000003)));
        soaAs(1, "listStoreOrgInfoByCodeOrId", "{\"storeIds\": [1000001], \"orgCodes\": [\"S10-3\"]}")
                .andExpect(jsonPath("$.data[*].thirdOrgCode", contains("T10-1", "T10-3")));
        // RX10 sits in 1000001's rx_order_flag and NRX10 in 1000002's not_rx_order_flag. Both
        // columns are searched, and orderFlag returns the one that matched.
        soaAs(1, "queryStoreOrgInfoByOrderFlag", "{\"orderFlag\": [\"RX10\", \"NRX10\"]}")
                .andExpect(jsonPath("$.data[*].orderFlag", contains("RX10", "NRX10")));
        soaAs(1, "queryStoreSysSourceList", "{\"storeId\": [1000001, 1000002, 1000003], \"businessState\": \"1\"}")
                .andExpect(jsonPath("$.data[*].sysSource", contains("MDT", "MHP")));
        soaAs(1, "queryStoreAddressList", "{\"storeId\": 1000001}").andExpect(jsonPath("$.data[*].detailAddress", contains("A", "B")));
        postAs(1, "/api/store/queryStoreAddressList", "{\"storeId\": 1000001}").andExpect(jsonPath("$.data[*].addressType", contains(1, 2)));
        // Department 1000510 is the root above the node of merchant 1000200, so stores two levels
        // down are found. The SOA answer nests the list in data.data.
        soaAs(1, "queryStoresByDepartmentId", "{\"departmentIds\": [1000510]}").andExpect(jsonPath("$.data.data[*].storeId", contains(1000003)));
        postAs(1, "/api/store/queryStoresByDepartmentId", "{\"departmentIds\": [1000500], \"channelCode\": \"110002\", \"currentPage\": 1}")
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.listObj[*].storeName", contains("二号店")));
    }

    @Test
    void storesByKeyRefuseMissingKeys() throws Exception {
        // Each of these methods refuses a body whose only key is an empty storeId list, whether or
        // not storeId is one of its own fields.
        for (String method : new String[] {"queryStoreByCondition", "queryStoreSysSourceList", "listStoreOrgInfoByCodeOrId",
                "queryStoreInfoByStoreIdsList", "getStoreInfoByMerchantId", "queryStoreInfoByStoreIds"}) {
            soaAs(1, method, "{\"storeId\": []}").andExpect(jsonPath("$.errorMessage").value("param is null"));
        }
        soaAs(1, "queryStoreOrgInfoByOrderFlag", "{}").andExpect(jsonPath("$.errorMessage").value("orderFlag is null"));
        // An empty body and a department that leads to no stores fail with different codes.
        postAs(1, "/api/store/queryStoresByDepartmentId", "{}").andExpect(jsonPath("$.code").value("105005"));
        postAs(1, "/api/store/queryStoresByDepartmentId", "{\"departmentIds\": [1000999]}").andExpect(jsonPath("$.code").value("160266"));
        postAs(1, "/api/store/queryStoreAddressList", "{}").andExpect(jsonPath("$.code").value("-1"));
    }

    @Test
    void storeCacheAnswersCachedStoresAndLoadsTheRest() throws Exception {
        redis.delete(CACHE);
        // The planted entry's name differs from the database one, so the answer shows which store
        // was served from the cache.
        redis.opsForHash().put(CACHE, "1000001", "{\"storeId\": 1000001, \"storeName\": \"cached\"}");
        // Store 1000001 comes back as planted. Store 1000002 is absent from the hash, so it is
        // loaded from the database with its one business item, and the answer keeps the requested
        // order.
        soaAs(1, "queryStoreOrgPageByParamsCache", "{\"storeIds\": [1000001, 1000002]}")
                .andExpect(jsonPath("$.data[*].storeName", contains("cached", "二号店")))
                .andExpect(jsonPath("$.data[1].businessItemsList.length()").value(1));
        assertThat(redis.opsForHash().get(CACHE, "1000002").toString()).contains("二号店");
        // The hash is given an expiry, checked loosely between one and twenty-five hours.
        assertThat(redis.getExpire(CACHE)).isBetween(3600L, 25 * 3600L);
    }
}
