/*
 * Tests the sales-area endpoints over HTTP and SOA, and uses JDBC only to seed org rows and look
 * up a row id. One test takes two orgs' areas through add, merge, replace, paging, delete and a
 * multi-org query. One walks the area tree lookups, and one checks that bad input is turned away.
 * The areas helper posts an orgId and a list of codes to any of the add or update paths.
 */
package com.calvatro.channel;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Sales areas over the area rows of data.sql. */
class SalesAreaTest extends ChannelAreaTest {

    /**
     * Selects every returned area code; it is used with contains, which checks both the exact
     * order and the count.
     */
    private static final String CODES = "$.data[*].areaCode";

    /**
     * The codes string is pasted between the brackets as it is, so callers pass a comma-separated
     * list of numbers, for example "110000000, 310104000".
     */
    private void areas(String path, long orgId, String codes) throws Exception {
        post(path, "{\"orgId\": " + orgId + ", \"areaCodes\": [" + codes + "]}");
    }

    @Test
    void merchantSalesAreas() throws Exception {
        jdbc.update("INSERT INTO org_info (id, org_name, org_type) VALUES (700201, '甲', '1'), (700202, '乙', '1')");
        areas("/salesAreaAction/addSalesAreaInfo", 700201, "110000000, 310104000");
        // The second add repeats 110000000, yet the query below returns three distinct codes in
        // ascending order: adds merge into the stored set and skip duplicates.
        areas("/salesAreaAction/addSalesAreaInfo", 700201, "110000000, 310100000");
        post("/api/merchant/querySalesAreaByMerchantId", "{\"merchantId\": 700201}").andExpect(is(CODES, contains(110000000, 310100000, 310104000)))
                ;
        // Update replaces the set: the paged listing below counts 2 areas for org 700201, not 5.
        areas("/salesAreaAction/updateSalesAreaInfo", 700201, "310000000, 110101000");
        // An area for a second org, which queries scoped to 700201 must leave out and the
        // multi-org query at the end must include.
        areas("/salesAreaAction/addSalesAreaInfo", 700202, "110102000");
        post("/salesAreaAction/querySalesAreaList", "{\"orgId\": 700201, \"itemsPerPage\": 1}").andExpect(is("$.data.total", 2))
                .andExpect(is("$.data.listObj[0].orgName", "甲")).andExpect(is("$.data.listObj[0].areaCode", 110101000));
        // Delete takes the row id, not the area code, so the live row (is_deleted = 0) is looked
        // up first.
        Long id = jdbc.queryForObject("SELECT id FROM org_sales_area WHERE org_id = 700201 AND area_code = 110101000 AND is_deleted = 0", Long.class);
        post("/salesAreaAction/delSalesAreaInfo", "{\"id\": " + id + "}");
        soa("MerchantService", "querySalesAreaPage", "{'orgId': 700201}").andExpect(is("$.data.total", 1)).andExpect(is("$.data.listObj[0].areaName", "上海市"));
        // One row per stored area, in the order of the given org ids; after the delete, each org
        // has one area left.
        soa("MerchantService", "queryOrgSalesAreaList", "{'orgIds': [700201, 700202]}").andExpect(is("$.data[*].orgId", contains(700201, 700202)))
                .andExpect(is(CODES, contains(310000000, 110102000)));
    }

    @Test
    void areaLookups() throws Exception {
        // With an empty body, the top level of the tree is returned; with parentCode, the children
        // of that code are returned.
        post("/api/salesAreaAction/getDataByParentCode", "{}").andExpect(is("$.data[*].code", contains(110000000, 310000000)));
        post("/api/salesAreaAction/getDataByParentCode", "{\"parentCode\": 110100000}").andExpect(is("$.data[*].name", contains("东城区", "西城区")));
        mvc.perform(get("/api/salesAreaAction/search").param("keyword", "城区")).andExpect(is("$.data[*].code", contains(110101000, 110102000)));
        // The result is the chain of codes from the top down to the given id, returned as strings.
        mvc.perform(get("/api/salesAreaAction/queryCostByAreaId").param("id", "310104000")).andExpect(is("$.data", contains("310000000", "310100000", "310104000")));
    }

    @Test
    void salesAreaInputIsChecked() throws Exception {
        // One unknown code rejects the whole request: the check at 50 shows that 110000000 was not
        // stored either.
        post("/salesAreaAction/addSalesAreaInfo", "{\"orgId\": 700203, \"areaCodes\": [110000000, 123]}").andExpect(is("$.code", "150000"));
        // An update with no areaCodes list fails with the generic -1 code.
        post("/salesAreaAction/updateSalesAreaInfo", "{\"orgId\": 700203}").andExpect(is("$.code", "-1"));
        post("/salesAreaAction/delSalesAreaInfo", "{}").andExpect(is("$.code", "-1"));
        post("/api/merchant/querySalesAreaByMerchantId", "{\"merchantId\": 700203}").andExpect(jsonPath("$.data").isEmpty());
        // An empty orgIds list fails with flag false rather than returning empty data.
        soa("MerchantService", "queryOrgSalesAreaList", "{'orgIds': []}").andExpect(is("$.flag", false));
    }
}
