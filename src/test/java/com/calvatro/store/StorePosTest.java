/*
 * Checks the POS set-up endpoints, reached under both /storeCalendarAction and /api/store/pos,
 * with test data inserted directly through jdbc. The tests cover a store's authorisation flag and
 * detail, and cash boxes joined to their users. They also cover a floor plan tree of halls, nested
 * areas and tables, with table status and area deletion. The last test saves, renames, lists and
 * deletes devices, and checks for a repeated terminal code.
 */
package com.calvatro.store;

import com.calvatro.ServiceTest;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The in-store POS set-up: authorisation, cash boxes, floor plan and devices.
 */
class StorePosTest extends ServiceTest {

    @Test
    void posDetailAndAuthorizeStatus() throws Exception {
        jdbc.update("INSERT INTO org_info (id, org_code, org_name, org_type, company_id) VALUES (1100101, 'P1', 'pos store', '2', 2915)");
        jdbc.update("INSERT INTO store_org_info (id, org_id, merchant_id, company_id) VALUES (1100101, 1100101, 1109101, 2915)");
        // The update returns true for an existing store, and false, not an error, for the unknown
        // store 1100199.
        postAs(1, "/storeCalendarAction/updatePosAuthorizeStatus", "{\"storeId\": 1100101, \"posAuthorizeStatus\": 1}")
                .andExpect(jsonPath("$.data").value(true));
        postAs(1, "/storeCalendarAction/updatePosAuthorizeStatus", "{\"storeId\": 1100199, \"posAuthorizeStatus\": 1}")
                .andExpect(jsonPath("$.data").value(false));
        // The detail combines the org name, the store's merchant and the status just set.
        postAs(1, "/storeCalendarAction/queryPosDetail", "{\"storeId\": 1100101}")
                .andExpect(jsonPath("$.data.storeName").value("pos store"))
                .andExpect(jsonPath("$.data.merchantId").value(1109101))
                .andExpect(jsonPath("$.data.posAuthorizeStatus").value(1));
    }

    @Test
    void moneyBoxesWithTheirCashiers() throws Exception {
        jdbc.update("INSERT INTO u_user (id, username) VALUES (1100111, 'cashier A'), (1100112, 'cashier B')");
        // Box B1 belongs to user 1100112 and B2 to 1100111, so the names come back crossed, which
        // shows the join uses user_id.
        jdbc.update("INSERT INTO store_money_box (id, store_id, box_code, user_id) VALUES (1100111, 1100110, 'B1', 1100112), (1100112, 1100110, 'B2', 1100111)");
        postAs(1, "/api/store/pos/queryMoneyBoxList", "{\"storeId\": 1100110}")
                .andExpect(jsonPath("$.data[*].boxCode", contains("B1", "B2")))
                .andExpect(jsonPath("$.data[*].userName", contains("cashier B", "cashier A")));
    }

    @Test
    void floorPlanTablesAndAreaDeletion() throws Exception {
        // parent_id builds HALL → A1 → A1a, with T1 under A1 and T2 under A1a, plus HALL → A2 →
        // T3. Type 2 rows appear as children and type 3 rows as tables.
        jdbc.update("INSERT INTO store_location (id, store_id, code, location_type, parent_id) VALUES"
                + " (1100121, 1100120, 'HALL', 1, NULL), (1100122, 1100120, 'A1', 2, 1100121), (1100123, 1100120, 'A1a', 2, 1100122),"
                + " (1100124, 1100120, 'T1', 3, 1100122), (1100125, 1100120, 'T2', 3, 1100123), (1100126, 1100120, 'A2', 2, 1100121),"
                + " (1100127, 1100120, 'T3', 3, 1100126)");
        postAs(1, "/storeCalendarAction/queryStoreLocation", "{\"storeId\": 1100120}")
                .andExpect(jsonPath("$.data[*].code", contains("HALL")))
                .andExpect(jsonPath("$.data[0].children[*].code", contains("A1", "A2")))
                .andExpect(jsonPath("$.data[0].children[0].tables[*].code", contains("T1")))
                .andExpect(jsonPath("$.data[0].children[0].children[0].tables[*].code", contains("T2")));

        // The table status set through the api path is read back by table code through the api
        // query.
        postAs(1, "/api/store/pos/updateTableStatus", "{\"storeId\": 1100120, \"tableCode\": \"T1\", \"status\": 2}");
        postAs(1, "/api/store/pos/queryStoreLocation", "{\"storeId\": 1100120, \"code\": \"T1\"}")
                .andExpect(jsonPath("$.data[0].status").value(2));
        // Without status, the message lists the required fields.
        postAs(1, "/storeCalendarAction/updateTableStatus", "{\"tableCode\": \"T1\"}")
                .andExpect(jsonPath("$.message").value("参数不能为空: status,tableCode"));

        // Deleting area A1 removes it from HALL's children, leaving A2.
        postAs(1, "/storeCalendarAction/delStoreArea", "{\"storeId\": 1100120, \"code\": \"A1\", \"locationType\": 2}");
        postAs(1, "/storeCalendarAction/queryStoreLocation", "{\"storeId\": 1100120}")
                .andExpect(jsonPath("$.data[0].children[*].code", contains("A2")));
        // Deleting the hall keeps HALL itself but empties its children.
        postAs(1, "/storeCalendarAction/delStoreArea", "{\"storeId\": 1100120, \"code\": \"HALL\", \"locationType\": 1}");
        postAs(1, "/storeCalendarAction/queryStoreLocation", "{\"storeId\": 1100120}")
                .andExpect(jsonPath("$.data[*].code", contains("HALL")))
                .andExpect(jsonPath("$.data[0].children", empty()));
    }

    @Test
    void equipmentsAreSavedListedAndBoundOnce() throws Exception {
        postAs(1, "/storeCalendarAction/saveEquipment", "[{\"storeId\": 1100130, \"locationCode\": \"T1\", \"terminalCode\": \"CAM-1\"},"
                + " {\"storeId\": 1100130, \"locationCode\": \"T2\", \"terminalCode\": \"CAM-2\"}]").andExpect(jsonPath("$.code").value("0"));
        // The lazy regex takes the first id in the reply, which belongs to CAM-1 because the list
        // comes in that order.
        String id = postAs(1, "/storeCalendarAction/queryEquipments", "{\"storeId\": 1100130}")
                .andExpect(jsonPath("$.data[*].terminalCode", contains("CAM-1", "CAM-2")))
                .andReturn().getResponse().getContentAsString().replaceAll(".*?\"id\":(\\d+).*", "$1");
        // Saving with only id and terminalName names CAM-1, which is read back through its
        // location T1.
        postAs(1, "/api/store/pos/saveEquipment", "[{\"id\": " + id + ", \"terminalName\": \"door camera\"}]");
        postAs(1, "/storeCalendarAction/queryEquipments", "{\"locationCode\": \"T1\"}")
                .andExpect(jsonPath("$.data[0].terminalName").value("door camera"));

        // While CAM-1 exists the repeat check returns code 150000, and after deletion it returns
        // 0.
        postAs(1, "/storeCalendarAction/checkRepeatEquipment", "{\"terminalCode\": \"CAM-1\"}").andExpect(jsonPath("$.code").value("150000"));
        postAs(1, "/storeCalendarAction/delEquipment", "{\"id\": " + id + "}");
        postAs(1, "/storeCalendarAction/checkRepeatEquipment", "{\"terminalCode\": \"CAM-1\"}").andExpect(jsonPath("$.code").value("0"));
        postAs(1, "/storeCalendarAction/queryEquipments", "{\"storeId\": 1100130}")
                .andExpect(jsonPath("$.data[*].terminalCode", contains("CAM-2")));

        // Each call without its required keys names them in the message.
        postAs(1, "/storeCalendarAction/queryEquipments", "{}").andExpect(jsonPath("$.message").value("参数不能为空: storeId,storeLocationId,LocationCode"));
        postAs(1, "/storeCalendarAction/delEquipment", "{}").andExpect(jsonPath("$.message").value("参数不能为空: id"));
        postAs(1, "/storeCalendarAction/checkRepeatEquipment", "{}").andExpect(jsonPath("$.message").value("参数不能为空: terminalCode"));
    }
}
