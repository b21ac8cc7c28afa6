/*
 * Drives the merchant address, contact, flag and accounting-unit endpoints as user 1. It checks
 * the one-default and one-main-contact rules, soft deletion, and company scoping. Rows written
 * through postAs carry company 2915, as the SQL checks show. Requests sent with header companyId
 * 6000 write rows that later postAs queries must not return.
 */
package com.calvatro;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * A merchant's addresses, contacts, flags and accounting units.
 */
class MerchantRecordsTest extends ServiceTest {

    /**
     * Asserts code 0 and returns the numeric data as text, using the whole-body regex replacement,
     * ready to splice into later JSON bodies.
     */
    private String postForData(String path, String json) throws Exception {
        return postAs(1, path, json).andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString()
                .replaceAll(".*\"data\":(\\d+).*", "$1");
    }

    @Test
    void addressesKeepOneDefaultPerType() throws Exception {
        String first = postForData("/merchantOrgAddress/addMerchantOrgAddress",
                "{\"orgId\": 60001, \"addressType\": 1, \"isDefault\": 1, \"detailAddress\": \"A\"}");
        // Both type-1 addresses ask to be the default. The later one, B, takes over and A loses
        // the flag.
        String second = postForData("/merchantOrgAddress/addMerchantOrgAddress",
                "{\"orgId\": 60001, \"addressType\": 1, \"isDefault\": 1, \"detailAddress\": \"B\"}");
        // A default of type 2 leaves type 1's default untouched, so both B and C end up flagged.
        postAs(1, "/merchantOrgAddress/addMerchantOrgAddress", "{\"orgId\": 60001, \"addressType\": 2, \"isDefault\": 1, \"detailAddress\": \"C\"}");
        // The SOA listing keeps insertion order A, B, C.
        soa("OrgService", "queryOrgAddress", "{\"orgId\": 60001}").andExpect(jsonPath("$.data[*].detailAddress", contains("A", "B", "C")));
        postAs(1, "/api/merchant/getMerchantAddressList", "{\"merchantId\": 60001}")
                .andExpect(jsonPath("$.data[?(@.isDefault == 1)].detailAddress", contains("B", "C")));

        // Making A the default again clears B's flag within type 1, giving the 1, 0 order seen
        // below.
        postAs(1, "/merchantOrgAddress/updateDefaultWithOrgId", "{\"id\": " + first + "}");
        postAs(1, "/merchantOrgAddress/updateMerchantOrgAddressById", "{\"id\": " + second + ", \"detailAddress\": \"B2\"}");
        postAs(1, "/merchantOrgAddress/queryMerchantOrgAddressPage", "{\"orgId\": 60001, \"addressType\": 1}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.listObj[*].isDefault", contains(1, 0)))
                .andExpect(jsonPath("$.data.listObj[1].detailAddress").value("B2"));

        // Delete takes the bare id as the body, not a JSON object.
        mvc.perform(post("/merchantOrgAddress/deleteMerchantOrgAddressById").contentType(MediaType.APPLICATION_JSON).content(first));
        // Without addressType both types count, so B2 and C remain for a total of 2. With one item
        // per page, B2 is shown first.
        postAs(1, "/merchantOrgAddress/queryMerchantOrgAddressByOrgId", "{\"orgId\": 60001, \"itemsPerPage\": 1}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.listObj[*].detailAddress", contains("B2")));
        postAs(1, "/api/merchant/getMerchantAddressList", "{}").andExpect(jsonPath("$.message", containsString("merchantId")));
    }

    @Test
    void contactsHaveOneMainContact() throws Exception {
        String main = postForData("/merchantOrgContact/addMerchantOrgContact", "{\"orgId\": 60002, \"name\": \"Li\", \"isMain\": 1}");
        String other = postForData("/merchantOrgContact/addMerchantOrgContact", "{\"orgId\": 60002, \"name\": \"Wang\", \"isMain\": 0}");
        // A second main contact for the same org is refused while Li is the main one.
        postAs(1, "/merchantOrgContact/saveOrUpdateMerchantOrgContact", "{\"orgId\": 60002, \"name\": \"Zhao\", \"isMain\": 1}")
                .andExpect(jsonPath("$.message").value("已存在主要联系人"));
        // Saving the existing main contact itself as main is accepted, since it is the same row.
        postAs(1, "/merchantOrgContact/saveOrUpdateMerchantOrgContact", "{\"id\": " + main + ", \"orgId\": 60002, \"name\": \"Li2\", \"isMain\": 1}")
                .andExpect(jsonPath("$.code").value("0"));
        postAs(1, "/merchantOrgContact/updateMerchantOrgContactById", "{\"id\": " + other + ", \"mobileNo\": \"139\"}");
        // This query takes the bare org id as the body and returns contacts in insertion order.
        mvc.perform(post("/merchantOrgContact/queryMerchantOrgContactByOrgId").contentType(MediaType.APPLICATION_JSON).content("60002"))
                .andExpect(jsonPath("$.data[*].name", contains("Li2", "Wang")))
                .andExpect(jsonPath("$.data[1].mobileNo").value("139"));

        // Each contact is removed through a different delete endpoint.
        mvc.perform(post("/merchantOrgContact/deleteOrgContactById").contentType(MediaType.APPLICATION_JSON).content(other));
        mvc.perform(post("/merchantOrgContact/deleteMerchantOrgContactById").contentType(MediaType.APPLICATION_JSON).content(main));
        postAs(1, "/merchantOrgContact/queryMerchantOrgContactByOrgIdPage", "{\"orgId\": 60002}").andExpect(jsonPath("$.data.total").value(0));
        // Both rows remain with is_deleted 1, so deletion only marks them and leaves the company
        // and is_available values unchanged.
        assert jdbc.queryForObject("SELECT COUNT(*) FROM org_contacts WHERE org_id = 60002 AND is_deleted = 1 AND company_id = 2915 AND is_available = 1", Integer.class) == 2;
    }

    @Test
    void flagsStayWithinTheCompany() throws Exception {
        postAs(1, "/merchantFlag/addMerchantFlag", "{\"merchantId\": 60003, \"flagName\": \"new\"}");
        postAs(1, "/merchantFlag/addMerchantFlag", "{\"merchantId\": 60004, \"flagName\": \"hot\"}");
        // Same merchant, but written under company 6000.
        mvc.perform(post("/merchantFlag/addMerchantFlag").header("companyId", 6000).contentType(MediaType.APPLICATION_JSON)
                .content("{\"merchantId\": 60003, \"flagName\": \"other company\"}"));
        // Picks company 2915's flag for merchant 60003, not the company-6000 one.
        String id = jdbc.queryForObject("SELECT id FROM merchant_flag WHERE merchant_id = 60003 AND company_id = 2915", String.class);

        postAs(1, "/merchantFlag/updateMerchantFlag", "{\"id\": " + id + ", \"merchantId\": 60003, \"flagName\": \"newer\"}");
        // Only the renamed flag is returned; the company-6000 flag for the same merchant is not.
        postAs(1, "/merchantFlag/findLoginMerchantFlag", "{\"merchantId\": 60003}")
                .andExpect(jsonPath("$.data[*].flagName", contains("newer")));
        // The name search "e" matches newer but not hot. "other company" also contains an e but
        // belongs to company 6000.
        postAs(1, "/merchantFlag/findMerchantFlagList", "{\"flagName\": \"e\", \"itemsPerPage\": 5}")
                .andExpect(jsonPath("$.data.listObj[*].flagName", contains("newer")));
        postAs(1, "/merchantFlag/deleteMerchantFlag", "{\"id\": " + id + "}");
        // After the delete, only hot is left in company 2915.
        postAs(1, "/merchantFlag/findAllMerchantFlagList", "{}")
                .andExpect(jsonPath("$.data.listObj[*].flagName", contains("hot")));
    }

    @Test
    void accountingUnitsStayWithinTheCompany() throws Exception {
        postAs(1, "/accountUnitAction/addAccountUnitInfo", "{\"unitCode\": \"U1\", \"unitName\": \"North\"}");
        // Unit U2 is written under company 6000.
        mvc.perform(post("/accountUnitAction/addAccountUnitInfo").header("companyId", 6000).contentType(MediaType.APPLICATION_JSON)
                .content("{\"unitCode\": \"U2\", \"unitName\": \"South\"}"));
        String id = jdbc.queryForObject("SELECT id FROM accounting_unit_info WHERE unit_code = 'U1'", String.class);
        postAs(1, "/accountUnitAction/updateAccountUnitInfo", "{\"id\": " + id + ", \"unitName\": \"North 2\"}");
        // Only U1, renamed, is seen through company 2915.
        postAs(1, "/accountUnitAction/queryAccountUnitInfoPage", "{}")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.listObj[*].unitName", contains("North 2")));
    }
}
