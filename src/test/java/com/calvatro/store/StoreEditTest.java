/*
 * Edits existing stores through store action endpoints and StoreService calls, then reads the
 * joined org_info and store_org_info row to check the stored columns. The tests cover field
 * updates and soft deletion, open and closed status, and cooperation status for combinations of
 * e-prescription service and partner code. They also cover batch and spreadsheet prescription
 * settings, and an export limited to the stores a user is granted.
 */
package com.calvatro.store;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class StoreEditTest extends StoreTest {

    /**
     * Inserts a store (org type 2) with code 'S' + id, status 1 and prescriptions allowed. The
     * service and partner code may be null.
     */
    private void store(long id, Integer service, String partnerCode) {
        jdbc.update("INSERT INTO org_info (id, org_code, org_name, org_type, prescription_org_code) VALUES (?, ?, 'S', '2', ?)", id, "S" + id, partnerCode);
        jdbc.update("INSERT INTO store_org_info (id, org_id, store_status, allow_prescription, e_prescription_service) VALUES (?, ?, 1, 1, ?)", id, id, service);
    }

    /**
     * Uses SELECT * over both tables, so columns from either table are found by name in the map.
     */
    private Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT * FROM org_info o JOIN store_org_info s ON s.org_id = o.id WHERE o.id = ?", id);
    }

    @Test
    void editAndDelete() throws Exception {
        // Only the org_info row exists beforehand, and addStoreInfo adds the store part.
        jdbc.update("INSERT INTO org_info (id, org_type) VALUES (920100, '2')");
        post("/storeAction/addStoreInfo", "{'orgId':920100,'merchantId':920000,'contactName':'Bob'}");
        // prescriptionOrgCode is sent here, yet the final check expects that column to be null.
        post("/storeAction/updateStoreInfo", "{'orgId':920100,'orgName':'New','prescriptionOrgCode':'7'}");
        post("/storeAction/updateBusinessStoreInfo", "{'orgId':920100,'delivery':'30'}");
        post("/storeAction/updateMedicalInsuranceInfo", "{'orgId':920100,'medicalInsuranceCode':'MI'}");
        post("/store/updateWarehouseType", "{'orgId':920100,'warehouseType':1}").andExpect(jsonPath("$.data").value(1));
        // Warehouse type 1 is accepted and returns 1, while 2 is refused with code -1 and the
        // stored type stays 1.
        post("/store/updateWarehouseType", "{'orgId':920100,'warehouseType':2}").andExpect(jsonPath("$.code").value("-1"));
        assertThat(row(920100)).containsValues(920000L, "Bob", "New", "30", "MI").containsEntry("prescription_org_code", null).containsEntry("warehouse_type", 1);
        post("/storeAction/delStoreOrgInfo", "{'orgId':920100}");
        // The row is still found after deletion, with is_deleted set to 1.
        assertThat(row(920100)).containsEntry("is_deleted", 1);
    }

    @Test
    void storeStatus() throws Exception {
        store(920200, null, null);
        store(920201, null, null);
        // Both stores are closed together, then 920201 is reopened through the API path with the
        // status given as a string.
        post("/store/updateStoreStatus", "{'storeId':[920200,920201],'storeStatus':0}");
        post("/api/store/changeStoreStatus", "{'orgId':920201,'storeStatus':'1'}");
        call("queryStoreStatusInfoByStoreIds", "{'storeId':[920200,920201]}").andExpect(jsonPath("$.data[*].storeStatus", contains(0, 1)));
        // An empty id list and a missing storeStatus are both refused.
        post("/store/updateStoreStatus", "{'storeId':[]}").andExpect(jsonPath("$.code").value("-1"));
        post("/api/store/changeStoreStatus", "{'orgId':920201}").andExpect(jsonPath("$.message").value("参数异常"));
    }

    @Test
    void cooperationStatus() throws Exception {
        store(920300, 3, "990001");
        store(920301, 3, "990009");
        store(920302, 1, null);
        // Expected per store: 0 for service 3 with partner 990001, 1 for service 3 with 990009,
        // and 0 for service 1 with no partner. The query also stores the value, as the next check
        // shows.
        call("queryStoreStatusByOrgId", "{'orgId':[920300,920301,920302]}").andExpect(jsonPath("$.data[*].cooperationStatus", contains(0, 1, 0)));
        assertThat(row(920300)).containsEntry("cooperation_status", 0);
        // updateStoreOrgInfoById returns 1 for 920300 and writes it to the row.
        call("updateStoreOrgInfoById", "{'orgId':[920300]}").andExpect(jsonPath("$.data[0].cooperationStatus").value(1));
        assertThat(row(920300)).containsEntry("cooperation_status", 1);
    }

    @Test
    void prescriptionConfigAndImport() throws Exception {
        store(920400, 0, null);
        store(920401, 0, null);
        // The valid entry is applied, and the one for unknown org 920409 is reported in errorList.
        call("batchUpdateStorePrescriptionConfig", "{'prescriptionConfigList':[{'orgId':920400,'allowPrescription':1,"
                + "'ePrescriptionService':3,'prescriptionOrgCode':55},{'orgId':920409,'allowPrescription':1,'ePrescriptionService':1}]}")
                .andExpect(jsonPath("$.data.errorList[*].message", contains("店铺ID不存在")));
        // The numeric prescriptionOrgCode 55 is stored as the string "55".
        assertThat(row(920400)).containsEntry("e_prescription_service", 3).containsEntry("prescription_org_code", "55");

        // The sheet has a header row and three data rows. S920401 has no partner code, and S9
        // matches no store.
        String[][] rows = {{"店铺编码", "是否允许上架处方药", "电子处方服务", "处方服务第三方商家编码"}, {"S920400", "0", "3", "55"}, {"S920401", "1", "2"}, {"S9", "1", "1"}};
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        Workbook wb = new XSSFWorkbook();
        Sheet sheet = wb.createSheet();
        // The first cell of each row creates the row, and the later cells reuse it.
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                (c == 0 ? sheet.createRow(r) : sheet.getRow(r)).createCell(c).setCellValue(rows[r][c]);
            }
        }
        wb.write(xlsx);
        // Two rows apply. Rows are numbered from 1 with the header counted, so S9 is row 4.
        mvc.perform(multipart("/storeAction/electronicPrescription/importData").file(new MockMultipartFile("file", "p.xlsx", null, xlsx.toByteArray())))
                .andExpect(jsonPath("$.data.successCount").value(2)).andExpect(jsonPath("$.data.errors[0]").value("第4行(S9): 店铺编码不存在"));
        // allowPrescription is 0 in the sheet, so the service is stored as 0 and the partner code
        // is cleared, despite the 3 and 55 given.
        assertThat(row(920400)).containsEntry("e_prescription_service", 0).containsEntry("prescription_org_code", null);
        assertThat(row(920401)).containsEntry("e_prescription_service", 2);
    }

    @Test
    void exportData() throws Exception {
        store(920500, null, null);
        store(920501, null, null);
        store(920502, null, null);
        jdbc.update("UPDATE store_org_info SET store_status = 0 WHERE org_id = 920501");
        // User 925 is granted 920500 and 920501, and 920501 is closed. The status 1 export
        // therefore counts only 920500, and 920502 is not granted.
        jdbc.update("INSERT INTO u_user_auth (user_id, entity_type, entity_id) VALUES (925, 2, 920500), (925, 2, 920501)");
        post(925, "/storeAction/exportData", "{'storeStatus':'1'}").andExpect(jsonPath("$.data.status").value("success"))
                .andExpect(jsonPath("$.data.total").value(1));
    }
}
