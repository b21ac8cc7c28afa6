/*
 * Tests merchant listing and lookup queries: paging defaults and the size cap, lists limited to a
 * user's grants, and lookups by code, department and channel. It also covers shops under a
 * merchant. The merchant helper inserts type-1 org rows whose code, name and contact are built
 * from the id, so each assertion can predict them. Most calls go through postAs or soa. A few use
 * MockMvc directly so they can set the companyId header. One test reads a Redis hash to see that a
 * SOA page call leaves a cached entry.
 */
package com.calvatro.merchant;

import com.calvatro.ServiceTest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class MerchantListingTest extends ServiceTest {

    /**
     * Used only to read the merchant cache hash after a SOA page call.
     */
    @Autowired
    private StringRedisTemplate redis;

    /**
     * Values are derived from the id: for 400502, the code is C400502, the name M400502 and the
     * contact "tel 400502".
     */
    private void merchant(long id, long companyId) {
        jdbc.update("INSERT INTO org_info (id, company_id, org_type, org_code, org_name, contact_information) VALUES (?, ?, '1', ?, ?, ?)",
                id, companyId, "C" + id, "M" + id, "tel " + id);
    }

    @Test
    void merchantPagesDefaultAndCap() throws Exception {
        // 401000 through 401500 inclusive is 501 merchants under company 4004, more than one page
        // at the cap.
        for (long id = 401000; id <= 401500; id++) {
            merchant(id, 4004);
        }
        String path = "/api/merchant/getMerchantPage";
        // An empty body gives the default page of 10 with a total of 501, and the lowest id comes
        // first.
        mvc.perform(post(path).header("companyId", 4004).contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data.total").value(501)).andExpect(jsonPath("$.data.listObj", hasSize(10)))
                .andExpect(jsonPath("$.data.listObj[0].merchantId").value(401000));
        // Asking for 900 items returns 500, so the page size is capped at 500.
        mvc.perform(post(path).header("companyId", 4004).contentType(MediaType.APPLICATION_JSON).content("{\"currentPage\": 1, \"itemsPerPage\": 900}"))
                .andExpect(jsonPath("$.data.listObj", hasSize(500)));

        // Filed under company 2915, the company that the SOA page call below finds it under and
        // that appears in the cache key read afterwards.
        merchant(402001, 2915);
        soa("MerchantService", "getMerchantPage", "{\"itemsPerPage\": 500}")
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.data.listObj[*].merchantId", hasItems(402001)));
        // After the page call, the hash holds the merchant as JSON, with its id as the field name.
        assertThat((String) redis.opsForHash().get("{general}_j_z_2915_Merchant_MerchantInfo__0", "402001")).contains("\"merchantName\":\"M402001\"");
    }

    @Test
    void authorisedMerchantsDefaultMerchantAndCodes() throws Exception {
        merchant(400501, 2915);
        merchant(400502, 2915);
        // Grants are inserted in the order 400502 and then 400501, while the lists below come back
        // ascending, so the result does not follow insertion order.
        jdbc.update("INSERT INTO u_user_auth (user_id, entity_type, entity_id) VALUES (4005, 1, 400502), (4005, 1, 400501)");
        // All three paths return the same granted merchants for user 4005.
        for (String path : new String[]{"queryPlatformAuthMerchantPage", "getAuthMerchantPage", "queryAllPlatformAuthMerchantPage"}) {
            postAs(4005, "/api/merchant/" + path, "{}").andExpect(jsonPath("$.data.listObj[*].merchantId", contains(400501, 400502)));
        }
        // The filter is intersected with the grants: the ungranted 400999 is dropped, which leaves
        // a total of 1.
        postAs(4005, "/api/merchant/queryPlatformAuthMerchantPage", "{\"authMerchantIds\": [400502, 400999]}")
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.listObj[0].merchantCode").value("C400502"));
        // This path takes its input wrapped in data; the default merchant here is 400502, not the
        // lowest granted id.
        postAs(4005, "/soa/MerchantService/queryDefaultMerchant", "{\"data\": {}}").andExpect(jsonPath("$.data.merchantId").value(400502));

        // The unknown code "none" is skipped without an error; only the two matching orgs come
        // back.
        soa("MerchantService", "getOrgInfoByCode", "{\"orgCodes\": [\"C400501\", \"C400502\", \"none\"]}")
                .andExpect(jsonPath("$.data[*].orgName", contains("M400501", "M400502")));
        soa("MerchantService", "getMerchantInfoByCode", "{\"orgCodes\": [\"C400502\"]}").andExpect(jsonPath("$.data[0].orgId").value(400502));
        // Contacts come back as a map keyed by org id.
        soa("MerchantService", "queryOrgInfoContactInformation", "{\"orgIds\": [400501, 400502]}")
                .andExpect(jsonPath("$.data.contactInformationByOrgId.400502").value("tel 400502"));

        jdbc.update("INSERT INTO merchant_certificate_code_relation (id, merchant_id, certificate_type, brief_code) VALUES"
                + " (400511, 400501, '2', 'A01'), (400512, 400501, '2', 'A02'), (400513, 400502, '4', 'B01')");
        // Brief codes are grouped by merchant id: two for 400501 and one for 400502.
        soa("MerchantService", "queryMerchantBriefCodesById", "{\"merchantIds\": [400501, 400502]}")
                .andExpect(jsonPath("$.data.400501[*].briefCode", contains("A01", "A02"))).andExpect(jsonPath("$.data.400502", hasSize(1)));
    }

    @Test
    void merchantsByDepartmentAndByChannel() throws Exception {
        merchant(400601, 2915);
        merchant(400602, 2915);
        merchant(400603, 2915);
        // Department 400610 holds two merchants directly, and a child department 400613 holds
        // 400603. So the query below must walk nested departments to find all three.
        jdbc.update("INSERT INTO u_department (id, parent_id, entity_type, entity_id, is_deleted) VALUES (400610, 1, 4, 400600, 0),"
                + " (400611, 400610, 1, 400601, 0), (400612, 400610, 1, 400602, 0), (400613, 400610, 4, 400604, 0), (400614, 400613, 1, 400603, 0)");
        soa("MerchantService", "queryMerchantsByDepartmentId", "{\"departmentIds\": [400610]}")
                .andExpect(jsonPath("$.data.data[*].merchantId", contains(400601, 400602, 400603)));
        // The HTTP form returns the page at the top level, without a data wrapper; with one item
        // per page, the total is still 3.
        postAs(1, "/api/merchant/queryMerchantsByDepartmentId", "{\"departmentIds\": [400610], \"itemsPerPage\": 1}")
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.listObj[*].merchantId", contains(400601)));
        // Errors appear under data.code: an empty list and an unknown department give different
        // codes.
        soa("MerchantService", "queryMerchantsByDepartmentId", "{\"departmentIds\": []}").andExpect(jsonPath("$.data.code").value("105005"));
        soa("MerchantService", "queryMerchantsByDepartmentId", "{\"departmentIds\": [400699]}").andExpect(jsonPath("$.data.code").value("160266"));

        // 400601 has both channels, while 400602 has only c4a.
        jdbc.update("INSERT INTO org_channel (id, org_id, channel_code) VALUES (400621, 400601, 'c4a'), (400622, 400601, 'c4b'), (400623, 400602, 'c4a')");
        // Asking for c4a and c4b returns only 400601, so a merchant must have every requested
        // channel; with c4a alone, the total below is 2.
        soa("MerchantService", "getMerchantInfoByChannel", "{\"channelCodes\": [\"c4a\", \"c4b\"], \"currentPage\": 1, \"itemsPerPage\": 10}")
                .andExpect(jsonPath("$.data.listObj[*].merchantId", contains(400601)));
        postAs(1, "/api/merchant/queryMerchantInfoByChannel", "{\"channelCodes\": [\"c4a\"], \"currentPage\": 1, \"itemsPerPage\": 10}")
                .andExpect(jsonPath("$.total").value(2));
        // One row per merchant-channel pair, so c4a appears once for each merchant.
        soa("MerchantService", "getMerchantChannelInfoList", "{\"merchantIds\": [400601, 400602]}")
                .andExpect(jsonPath("$.data[*].channelCode", contains("c4a", "c4b", "c4a")));
    }

    @Test
    void shopsOfAMerchant() throws Exception {
        merchant(400701, 2915);
        // Two shops (type '2') that the next insert links to merchant 400701.
        jdbc.update("INSERT INTO org_info (id, company_id, org_type, org_name) VALUES (400711, 2915, '2', 'S1'), (400712, 2915, '2', 'S2')");
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id) VALUES (400721, 400711, 400701), (400722, 400712, 400701)");
        jdbc.update("INSERT INTO org_channel (id, org_id, channel_code) VALUES (400731, 400712, '110001')");
        jdbc.update("INSERT INTO u_user_auth (user_id, entity_type, entity_id) VALUES (4007, 2, 400712)");

        // The detail returns S2 rather than the lower-id S1; S2 is the shop with a channel row and
        // a user grant.
        postAs(1, "/api/merchant/getMerchantShopDetail", "{\"merchantId\": 400701}")
                .andExpect(jsonPath("$.data.shopId").value(400712)).andExpect(jsonPath("$.data.shopName").value("S2"));
        postAs(1, "/api/merchant/getMerchantShopDetail", "{}").andExpect(jsonPath("$.code").value("-1"));
        postAs(1, "/storeOrgInfo/queryShops", "{\"merchantId\": 400701}").andExpect(jsonPath("$.data[*].shopId", contains(400711, 400712)));
        // With no merchantId, the shops are limited to those granted to user 4007 (entity_type 2).
        postAs(4007, "/storeOrgInfo/queryShops", "{}").andExpect(jsonPath("$.data[*].shopId", contains(400712)));
        // the caller's company, not the fixed one
        merchant(400702, 4008);
        jdbc.update("INSERT INTO org_info (id, company_id, org_type, org_name) VALUES (400713, 4008, '2', 'S3')");
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id) VALUES (400723, 400713, 400702)");
        // Company 4008 comes from the request header, and only its merchant's shop is returned.
        mvc.perform(post("/storeOrgInfo/queryShops").header("companyId", 4008).contentType(MediaType.APPLICATION_JSON).content("{\"merchantId\": 400702}"))
                .andExpect(jsonPath("$.data[*].shopId", contains(400713)));
    }
}
