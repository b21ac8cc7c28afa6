/*
 * Checks the platform channel lists, a merchant opening channels where 110003 waits for audit, the
 * lookups that read a merchant's and a store's channels, and the refusal of bad channel input.
 */
package com.calvatro.channel;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Platform channels (data.sql: 110001, 110002, 110003 needing audit) and a merchant's channels. */
class ChannelTest extends ChannelAreaTest {

    private static final String M = "/merchantOrgChannel/";

    @Test
    void platformChannels() throws Exception {
        // User 700901 gets type 6 grants on entries 1 and 3. The /api map then holds 110001 and
        // 110003 but not 110002, while the /channel map for user 1 below still shows 110002.
        jdbc.update("INSERT INTO u_user_auth (user_id, entity_type, entity_id) VALUES (700901, 6, 1), (700901, 6, 3)");
        postAs(700901, "/api/channel/queryChannelMap", "").andExpect(is("$.data['110001'].channelName", "线上商城"))
                .andExpect(is("$.data['110003'].channelTypeName", "第三方渠道")).andExpect(jsonPath("$.data['110002']").doesNotExist());
        post("/channel/queryChannelMap", "").andExpect(is("$.data['110002']", "门店"));
        post("/api/channel/queryAllChannelSchema", "").andExpect(is("$.data[?(@.channelCode=='110003')].channelName", contains("外卖平台")));
        post("/channel/queryChannelPage", "{\"channelName\": \"外卖\"}").andExpect(is("$.data.total", 1)).andExpect(is("$.data.listObj[0].channelCode", "110003"));
        // The body is a bare config key, not JSON; self pick-up is expected on 110001 and 110002.
        post("/api/channel/queryChannelConfig", "CHANNEL_SELF_PICK_UP").andExpect(is("$.data[*].channelCode", contains("110001", "110002")));
    }

    @Test
    void merchantOpensChannelsSomeAfterAudit() throws Exception {
        post(M + "addMerchantOrgChannel", "{\"orgId\": 700101, \"channelCode\": \"110001\"}");
        post(M + "batchAddMerchantOrgChannel", "{\"orgId\": 700101, \"channelCodes\": [\"110002\", \"110003\"]}");
        String codes = "$.data[*].channelCode";
        // 110003, opened in the batch, is left out until it is approved.
        post("/api/merchant/getMerchantChannelList", "{\"merchantId\": 700101}").andExpect(is(codes, contains("110001", "110002")));
        post(M + "queryOrgChannels", "{\"orgId\": 700101, \"status\": \"0\"}")
                .andExpect(is("$.data.listObj[*].channelCode", hasItem("110003"))).andExpect(is("$.data.listObj[*].channelCode", not(hasItem("110001"))));
        // The pending row's id is read from the table to drive its approval.
        Long id = jdbc.queryForObject("SELECT id FROM org_channel WHERE org_id = 700101 AND channel_code = '110003'", Long.class);
        post(M + "queryMerchantOrgChannelByOrgIdAuditList", "700101")
                .andExpect(is("$.data.listObj[*].id", contains(id))).andExpect(is("$.data.listObj[0].auditStatus", 0));
        // Setting status 1 approves the row, and the next query shows 110003 with status 1.
        post(M + "updateMerchantOrgChannelStatusById", "{\"id\": " + id + ", \"status\": \"1\"}");
        post(M + "queryMerchantOrgChannelByOrgId", "700101").andExpect(is("$.data.listObj[?(@.channelCode=='110003')].status", contains("1")));

        jdbc.update("INSERT INTO u_department (id, entity_id, entity_type) VALUES (700121, 700101, 1)");
        // The department row points at merchant 700101, so its channels, now including the
        // approved 110003, are found through it.
        post("/api/merchant/queryMerchantChannelListByDepartmentId", "{\"departmentId\": 700121}").andExpect(is(codes, contains("110001", "110002", "110003")));
        post(M + "addMerchantOrgChannel", "{\"orgId\": 700102, \"channelCode\": \"110002\"}");
        // The answer has one row per channel, so merchant 700101 appears three times and 700102
        // once.
        post("/api/merchant/batchQueryMerchantChannelList", "{\"merchantIdList\": [700101, 700102]}")
                .andExpect(is("$.data[*].orgId", contains(700101, 700101, 700101, 700102)));

        // Org 700102, given a channel above, becomes a store of merchant 700101. Looking it up by
        // its third-party code returns its own channel and its merchant id.
        jdbc.update("INSERT INTO org_info (id, org_name, org_type, third_org_code) VALUES (700102, 'S', '2', 'T700102')");
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id) VALUES (700112, 700102, 700101)");
        soa("StoreService", "queryStoreChannelByCondition", "{'thirdStoreCode': 'T700102'}")
                .andExpect(is(codes, contains("110002"))).andExpect(is("$.data[0].merchantId", 700101));
    }

    @Test
    void channelInputIsChecked() throws Exception {
        // An unknown channel code and an unknown row id fail with the same code. A missing id
        // fails with -1, and an empty code list with a message.
        post(M + "addMerchantOrgChannel", "{\"orgId\": 700103, \"channelCode\": \"999\"}").andExpect(is("$.code", "150000"));
        post(M + "batchAddMerchantOrgChannel", "{\"orgId\": 700103, \"channelCodes\": []}").andExpect(is("$.message", "参数不能为空"));
        post(M + "updateMerchantOrgChannelStatusById", "{\"status\": \"1\"}").andExpect(is("$.code", "-1"));
        post(M + "updateMerchantOrgChannelStatusById", "{\"id\": 700199, \"status\": \"1\"}").andExpect(is("$.code", "150000"));
    }
}
