/*
 * Tests creating, reading and editing a merchant's base info, and saving its GPS location and
 * control setting. The first test creates an org as user 1 and keeps the returned id. It then
 * follows that id through an edit on the same add path, through two read paths, through an update
 * by another user and into the stored row. The second test seeds an org row directly and
 * round-trips its location and control setting. The first argument of postAs is the user the
 * assertions later find in update_userid.
 */
package com.calvatro.merchant;

import com.calvatro.ServiceTest;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class MerchantBaseInfoTest extends ServiceTest {

    @Test
    void baseInfoIsAddedReadAndEdited() throws Exception {
        // The body has no orgId, so the add endpoint creates a new org and returns its id in data.
        String answer = postAs(1, "/merchantOrgInfo/addMerchantOrgBaseInfo", "{\"orgCode\": \"B1\", \"orgName\": \"Base one\", \"merchantType\": \"12\","
                + " \"priceStrategy\": \"1\", \"contactName\": \"Li\", \"mobileNo\": \"139\", \"contactCityCode\": 110100000}")
                .andReturn().getResponse().getContentAsString();
        // JsonPath returns an Integer or a Long depending on the size of the value; casting to
        // Number covers both cases.
        long id = ((Number) JsonPath.read(answer, "$.data")).longValue();
        // The body names neither a type nor a company, yet the row gets type "1" and company 2915,
        // both filled in by the service.
        assertThat(jdbc.queryForMap("SELECT org_type, company_id FROM org_info WHERE id = ?", id)).containsEntry("org_type", "1").containsEntry("company_id", 2915L);
        postAs(1, "/merchantOrgInfo/addMerchantOrgBaseInfo", "{\"orgId\": " + id + ", \"contactName\": \"Wang\"}").andExpect(jsonPath("$.data").value(id));

        postAs(1, "/api/merchant/getMerchantInfoById", "{\"merchantId\": " + id + "}")
                .andExpect(jsonPath("$.data.orgName").value("Base one")).andExpect(jsonPath("$.data.contactCityCode").value(110100000));
        // The SOA form takes the bare id as its body and exposes orgCode as merchantCode.
        soa("MerchantService", "getMerchantInfoById", String.valueOf(id))
                .andExpect(jsonPath("$.code").value("0")).andExpect(jsonPath("$.data.merchantCode").value("B1"))
                .andExpect(jsonPath("$.data.merchantType").value("12")).andExpect(jsonPath("$.data.priceStrategy").value("1"));
        postAs(1, "/api/merchant/getMerchantInfoById", "{}").andExpect(jsonPath("$.code").value("-1"));

        // Sent as user 9, so the assertion at 89 can tell the updater apart from the creator.
        postAs(9, "/merchantOrgInfo/updateMerchantOrgBaseInfoById", "{\"orgId\": " + id + ", \"orgName\": \"Base renamed\", \"mobileNo\": \"138\"}")
                .andExpect(jsonPath("$.code").value("0"));
        // contactName "Wang" from the partial edit and the original orgCode both survive this
        // second partial update.
        postAs(1, "/merchantOrgInfo/queryMerchantOrgBaseInfoByOrgId", String.valueOf(id))
                .andExpect(jsonPath("$.data.orgName").value("Base renamed")).andExpect(jsonPath("$.data.mobileNo").value("138"))
                .andExpect(jsonPath("$.data.contactName").value("Wang")).andExpect(jsonPath("$.data.orgCode").value("B1"));
        assertThat(jdbc.queryForObject("SELECT update_userid FROM org_info WHERE id = ?", Long.class, id)).isEqualTo(9L);
    }

    @Test
    void gpsLocationAndControlSetAreSavedAndRead() throws Exception {
        jdbc.update("INSERT INTO org_info (id, org_type, org_name) VALUES (400301, '1', 'Gps')");
        postAs(7, "/merchantOrgInfo/updateMerchantOrgGpsLocationByOrgId", "{\"orgId\": 400301, \"longitude\": 116.397128, \"latitude\": 39.916527}")
                .andExpect(jsonPath("$.code").value("0"));
        postAs(1, "/merchantOrgInfo/queryMerchantOrgGpsLocationByOrgId", "400301")
                .andExpect(jsonPath("$.data.longitude").value(116.397128)).andExpect(jsonPath("$.data.latitude").value(39.916527));
        // The location update also stamps the updater's id and name. Here the name is "admin"
        // while the user is 7, so the name does not come from the request body. org_name stays as
        // seeded.
        Map<String, Object> row = jdbc.queryForMap("SELECT update_userid, update_username, org_name FROM org_info WHERE id = 400301");
        assertThat(row).containsEntry("update_userid", 7L).containsEntry("update_username", "admin").containsEntry("org_name", "Gps");

        // The control set is saved and read back by orgId alone, with the id sent as a bare
        // number.
        postAs(1, "/merchantOrgInfo/saveControlSet", "{\"orgId\": 400301, \"controlSet\": \"1\"}").andExpect(jsonPath("$.code").value("0"));
        postAs(1, "/merchantOrgInfo/queryControlSet", "400301")
                .andExpect(jsonPath("$.data.orgId").value(400301)).andExpect(jsonPath("$.data.controlSet").value("1"));
    }
}
