/*
 * Drives the customer endpoints through MockMvc and checks both the JSON answers and the rows left
 * in org_info, u_department, u_user_auth and org_contacts. Every HTTP request goes through call,
 * which picks the company and the authOn switch. When an add succeeds, data pulls the new id out
 * of the answer. Tests that need a fixed set of organisations first call seed, which writes a
 * merchant and its customers under ids derived from the company.
 */
package com.calvatro;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Customers (distributors, dealers, franchisees, suppliers); each test works in a company of its own.
 */
class CustomerTest extends ServiceTest {

    /**
     * The user header is always 8001, which is the user the grant checks look for; only the
     * company and authOn vary.
     */
    private ResultActions call(long companyId, int authOn, String path, String json) throws Exception {
        return mvc.perform(post(path).header("companyId", companyId).header("userId", 8001).header("authOn", authOn)
                .contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Asserts code "0", then replaces the whole body with the digits captured after "data":. For
     * example, {"code":"0","data":800701} gives 800701. If data is not a bare number, the body is
     * left unchanged and parseLong throws.
     */
    private long data(ResultActions result) throws Exception {
        return Long.parseLong(result.andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString()
                .replaceAll(".*\"data\":(\\d+).*", "$1"));
    }

    /** In company c: merchant c*100+1 "M" with customers +2 (type 3), +3 (7), +4 (8) and supplier +5 (9); customer +6 (3) has no merchant. */
    private void seed(long company) {
        // Base for all ids: company 8004 gives merchant 800401 and organisations up to 800406, so
        // each company's rows occupy their own id range.
        long b = company * 100;
        jdbc.update("INSERT INTO org_info (id, company_id, org_code, org_name, org_type, parent_id, data_source, is_available, is_deleted) VALUES"
                + " (?, ?, 'M', 'Merchant', '1', NULL, '1', 1, 0), (?, ?, 'C3', 'Dist', '3', ?, '2', 1, 0),"
                + " (?, ?, 'C7', 'Dealer', '7', ?, '6', 1, 0), (?, ?, 'C8', 'Fran', '8', ?, '2', 1, 0),"
                + " (?, ?, 'S9', 'Supp', '9', ?, '2', 1, 0), (?, ?, 'X3', 'Other', '3', NULL, '2', 1, 0)",
                b + 1, company, b + 2, company, b + 1, b + 3, company, b + 1, b + 4, company, b + 1, b + 5, company, b + 1, b + 6, company);
    }

    @Test
    void addedCustomerGetsDepartmentAndIsGrantedWhenAuthOn() throws Exception {
        // With authOn 1, the customer is stored with merchantId as its parent and data source "2".
        // A u_department node with entity type 3 is written under departmentId, and user 8001 is
        // granted the customer.
        long id = data(call(8001, 1, "/registerMerchant/addDistributionInfo",
                "{\"orgCode\": \"A1\", \"orgName\": \"Cust\", \"orgType\": \"3\", \"merchantId\": 800199, \"departmentId\": 800198}"));
        assertThat(jdbc.queryForMap("SELECT company_id, org_type, parent_id, data_source, is_available FROM org_info WHERE id = ?", id))
                .containsEntry("company_id", 8001L).containsEntry("org_type", "3").containsEntry("parent_id", 800199L)
                .containsEntry("data_source", "2").containsEntry("is_available", 1);
        assertThat(jdbc.queryForMap("SELECT parent_id, entity_type, entity_name FROM u_department WHERE entity_id = ?", id))
                .containsEntry("parent_id", 800198L).containsEntry("entity_type", 3).containsEntry("entity_name", "Cust");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM u_user_auth WHERE user_id = 8001 AND entity_type = 3 AND entity_id = ?", Integer.class, id)).isEqualTo(1);

        // With authOn 0 the customer is still created, but u_user_auth gets no row for it.
        long notGranted = data(call(8001, 0, "/registerMerchant/addDistributionInfo", "{\"orgName\": \"B\", \"departmentId\": 800198}"));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM u_user_auth WHERE entity_id = ?", Integer.class, notGranted)).isZero();
        // Without departmentId the add is refused with code -1 and this message, even with authOn
        // 1.
        call(8001, 1, "/registerMerchant/addDistributionInfo", "{\"orgName\": \"C\"}")
                .andExpect(jsonPath("$.code").value("-1")).andExpect(jsonPath("$.message").value("请选择一个组织架构节点"));
    }

    @Test
    void customerBaseInfoContactAndStatusAreUpdated() throws Exception {
        long id = data(call(8002, 1, "/registerMerchant/addDistributionInfo", "{\"orgName\": \"Old\", \"orgType\": \"7\", \"departmentId\": 1}"));
        // Renaming changes both the org_info name and the name on the customer's u_department
        // node.
        call(8002, 1, "/registerMerchant/updateDistributionInfo", "{\"orgId\": " + id + ", \"orgName\": \"New\"}").andExpect(jsonPath("$.code").value("0"));
        assertThat(jdbc.queryForObject("SELECT org_name FROM org_info WHERE id = ?", String.class, id)).isEqualTo("New");
        assertThat(jdbc.queryForObject("SELECT entity_name FROM u_department WHERE entity_id = ?", String.class, id)).isEqualTo("New");

        // The second call sends only mobileNo, yet a single main contact remains and it is still
        // named Ann. So the main contact is updated in place rather than added again, and fields
        // left out of the call are kept.
        call(8002, 1, "/registerMerchant/updateLoginUser", "{\"orgId\": " + id + ", \"contactName\": \"Ann\", \"mobileNo\": \"111\"}");
        call(8002, 1, "/registerMerchant/updateLoginUser", "{\"orgId\": " + id + ", \"mobileNo\": \"222\"}");
        assertThat(jdbc.queryForList("SELECT name, mobile_no FROM org_contacts WHERE org_id = ? AND is_main = 1", id))
                .containsExactly(Map.of("name", "Ann", "mobile_no", "222"));
        call(8002, 1, "/registerMerchant/updateDistributionStatus", "{\"orgId\": " + id + ", \"isAvailable\": 0}").andExpect(jsonPath("$.code").value("0"));
        assertThat(jdbc.queryForObject("SELECT is_available FROM org_info WHERE id = ?", Integer.class, id)).isZero();

        // Each of these three endpoints rejects a body without orgId with the same message naming
        // the field.
        for (String path : new String[] {"updateLoginUser", "updateDistributionStatus", "queryDistributionDetailInfoByOrgId"}) {
            call(8002, 1, "/registerMerchant/" + path, "{\"isAvailable\": 1}")
                    .andExpect(jsonPath("$.code").value("-1")).andExpect(jsonPath("$.message").value("参数不能为空: orgId"));
        }
        // The /api lookup by code reports orgCode as missing even though an orgId is given.
        call(8002, 1, "/api/registerMerchant/queryDistributionDetailInfoByOrgCode", "{\"orgId\": " + id + "}")
                .andExpect(jsonPath("$.message").value("参数不能为空: orgCode"));
    }

    @Test
    void saveOrUpdateReplacesContactsAndCertificates() throws Exception {
        // Creating without orgId stores contacts and certificates in request order. The second
        // certificate has no certificateNo, so it reads back with a null number.
        long id = data(call(8003, 1, "/registerMerchant/saveOrUpdateDistribution", "{\"orgCode\": \"S1\", \"orgName\": \"Supp\", \"orgType\": \"9\","
                + " \"contacts\": [{\"name\": \"A\", \"isMain\": 1}, {\"name\": \"B\", \"isMain\": 0}],"
                + " \"certificates\": [{\"certificateType\": \"1\", \"certificateNo\": \"N1\", \"periodEnd\": \"2030-01-01\"}, {\"certificateType\": \"2\"}]}"));
        call(8003, 1, "/registerMerchant/queryDistributionDetailInfoByOrgId", "{\"orgId\": " + id + "}")
                .andExpect(jsonPath("$.data.orgName").value("Supp"))
                .andExpect(jsonPath("$.data.contacts[*].name", contains("A", "B")))
                .andExpect(jsonPath("$.data.certificates[*].certificateNo", contains("N1", null)));

        // Saving with orgId updates the same row and answers with its id. The new contacts list
        // replaces A and B with C.
        call(8003, 1, "/registerMerchant/saveOrUpdateDistribution", "{\"orgId\": " + id + ", \"orgName\": \"Supp2\", \"contacts\": [{\"name\": \"C\", \"isMain\": 1}]}")
                .andExpect(jsonPath("$.data").value(id));
        // The lookup by the unchanged code S1 shows the new name, so the code survives an update
        // that omits it. Certificates were left out of the update, and both are still there.
        call(8003, 1, "/api/registerMerchant/queryDistributionDetailInfoByOrgCode", "{\"orgCode\": \"S1\"}")
                .andExpect(jsonPath("$.data.orgName").value("Supp2"))
                .andExpect(jsonPath("$.data.contacts[*].name", contains("C")))
                .andExpect(jsonPath("$.data.certificates.length()").value(2));
    }

    @Test
    void customerPagesFilterByTypeAndCompany() throws Exception {
        seed(8004);
        // Each page reports a total of 4. With two items per page, the first page is X3 (800406)
        // then C8 (800404), skipping supplier S9 (800405) in between, so rows come newest id
        // first.
        for (String path : new String[] {"queryDealerInfoPage", "queryFranchiseeInfoPage", "queryDistributionInfoPage"}) {
            call(8004, 1, "/api/merchant/" + path, "{\"itemsPerPage\": 2}")
                    .andExpect(jsonPath("$.data.total").value(4)).andExpect(jsonPath("$.data.listObj[*].orgCode", contains("X3", "C8")));
        }
        // Filtering by type 7 gives the dealer, reported with its parent merchant's code M.
        call(8004, 1, "/api/merchant/queryDistributionInfoPage", "{\"orgType\": \"7\"}")
                .andExpect(jsonPath("$.data.listObj[*].merchantCode", contains("M")));
        // The SOA variant takes companyId from the body. Type 3 gives both distributors, including
        // X3, which has no merchant.
        soa("MerchantService", "queryDistributionInfoPage", "{\"companyId\": 8004, \"orgType\": \"3\"}")
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.listObj[*].orgCode", contains("X3", "C3")));

        // Only customers under merchant 800401 are listed, newest first. X3 has no merchant and is
        // absent, and supplier S9 is absent too.
        call(8004, 1, "/registerMerchant/queryCustomerPageInfo", "{\"merchantId\": 800401}")
                .andExpect(jsonPath("$.data.listObj[*].orgCode", contains("C8", "C7", "C3")));
        // The dealer was seeded with data source "6" and is shown with dataSourceStr ZSJ.
        call(8004, 1, "/registerMerchant/queryDistributionByPageInfo", "{\"orgType\": \"7\"}")
                .andExpect(jsonPath("$.data.listObj[0].dataSourceStr").value("ZSJ"));
        call(8004, 1, "/registerMerchant/querySupplierByPageInfo", "{\"orgType\": \"9\"}")
                .andExpect(jsonPath("$.data.listObj[*].orgName", contains("Supp")));
        // Both type-filtered pages require orgType.
        for (String path : new String[] {"queryDistributionByPageInfo", "querySupplierByPageInfo"}) {
            call(8004, 1, "/registerMerchant/" + path, "{}").andExpect(jsonPath("$.message").value("参数不能为空: orgType"));
        }
    }

    @Test
    void authorisedCustomersFollowTheUsersMerchantsAndCustomers() throws Exception {
        seed(8005);
        // User 8001 is granted merchant 800501 (entity type 1) and, directly, the customers X3
        // (800506) and C7 (800503) (entity type 3).
        jdbc.update("INSERT INTO u_user_auth (user_id, entity_type, entity_id, company_id) VALUES (8001, 1, 800501, 8005), (8001, 3, 800506, 8005), (8001, 3, 800503, 8005)");
        // The customer page follows the merchant grant: it lists the customers under 800501 except
        // supplier S9. X3 is left out even though it was granted directly, because it has no
        // merchant.
        call(8005, 1, "/api/merchant/queryPlatformAuthCustomerPage", "{}")
                .andExpect(jsonPath("$.data.listObj[*].orgCode", contains("C8", "C7", "C3")));
        // The org-info page follows the direct customer grants instead: X3 (Other), then C7
        // (Dealer), newest id first.
        call(8005, 1, "/api/merchant/queryPlatformAuthDisOrgInfoPage", "{}")
                .andExpect(jsonPath("$.data.listObj[*].customerName", contains("Other", "Dealer")));
        // The grants above belong to company 8005, so the same request made as company 8004 finds
        // none.
        call(8004, 1, "/api/merchant/queryPlatformAuthDisOrgInfoPage", "{}").andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void customerDetailsAndItsMerchant() throws Exception {
        seed(8006);
        // A customer's detail carries its parent merchant's name alongside its own fields.
        call(8006, 1, "/registerMerchant/queryDistributionDetailInfoByOrgId", "{\"orgId\": 800602}")
                .andExpect(jsonPath("$.data.orgCode").value("C3")).andExpect(jsonPath("$.data.merchantName").value("Merchant"));
        // The lookup by code returns the row id the seed gave C7.
        call(8006, 1, "/api/registerMerchant/queryDistributionDetailInfoByOrgCode", "{\"orgCode\": \"C7\"}")
                .andExpect(jsonPath("$.data.id").value(800603));
        // For franchisee 800604, the answer holds its own detail and, in a separate object, its
        // parent merchant's detail.
        call(8006, 1, "/api/merchant/getMerchantDistributionById", "{\"merchantId\": 800604}")
                .andExpect(jsonPath("$.data.merchanDistributionDetailOutDTO.merchantName").value("Fran"))
                .andExpect(jsonPath("$.data.parentMerchanDistributionDetailOutDTO.merchantCode").value("M"));
        // Without merchantId the call still answers, but with no data.
        call(8006, 1, "/api/merchant/getMerchantDistributionById", "{}").andExpect(jsonPath("$.data").doesNotExist());
        // Customers under merchant 800601, newest id first; supplier 800605 is not among them.
        call(8006, 1, "/api/merchant/getDistributorByMerchant", "{\"merchantId\": 800601}")
                .andExpect(jsonPath("$.data.listObj[*].orgId", contains(800604, 800603, 800602)));
        call(8006, 1, "/api/merchant/getDistributorByMerchant", "{}").andExpect(jsonPath("$.message").value("参数不能为空: merchantId"));
    }
}
