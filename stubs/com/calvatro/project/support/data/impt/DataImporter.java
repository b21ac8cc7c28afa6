// Stand-in for the framework's data importer: reads the uploaded .xlsx and runs the handler at once.
package com.calvatro.project.support.data.impt;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.calvatro.architecture.oseq.client.redis.RedisSEQ;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.task.DataTask;

@Service("dataImporter")
public class DataImporter {

    @Value("${data.dir:${java.io.tmpdir}/merchant-data}")
    private String dataDir;

    public ImportContext importData(DataImportHandler handler, DataImportParam param) {
        DataTask task = new DataTask();
        task.setId(RedisSEQ.UUID(null));
        task.setType("import");
        try {
            byte[] bytes = param == null ? null : param.getFileBytes();
            if (bytes == null || bytes.length == 0) {
                throw new IllegalArgumentException("no file uploaded");
            }
            String name = StringUtils.isBlank(param.getFileName()) ? "import_" + task.getId() + ".xlsx"
                    : Paths.get(param.getFileName()).getFileName().toString();
            task.setFileName(name);
            Path file = Paths.get(dataDir, String.valueOf(task.getId()), name).toAbsolutePath();
            Files.createDirectories(file.getParent());
            Files.write(file, bytes);
            task.setFilePath(file.toString());

            List<Map<String, String>> rows = readRows(bytes);
            List<String> errors = handler.importData(rows, param);
            if (errors != null) {
                task.getErrors().addAll(errors);
            }
            int failed = Math.min(task.getErrors().size(), rows.size());
            task.setTotal(rows.size());
            task.setFailCount(failed);
            task.setSuccessCount(rows.size() - failed);
            task.setStatus(task.getErrors().isEmpty() ? "success" : "fail");
        } catch (Exception e) {
            task.setStatus("fail");
            task.getErrors().add(e.getMessage() == null ? e.toString() : e.getMessage());
        }
        ImportContext ctx = new ImportContext();
        ctx.put("task", task);
        return ctx;
    }

    /** first sheet; first row = headers; blank rows are skipped */
    private List<Map<String, String>> readRows(byte[] bytes) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(bytes))) {
            Sheet sheet = wb.getSheetAt(0);
            DataFormatter fmt = new DataFormatter();
            FormulaEvaluator eval = wb.getCreationHelper().createFormulaEvaluator();
            Row head = sheet.getRow(sheet.getFirstRowNum());
            if (head == null) {
                return rows;
            }
            List<String> headers = new ArrayList<>();
            for (int c = 0; c < Math.max(head.getLastCellNum(), 0); c++) {
                headers.add(fmt.formatCellValue(head.getCell(c), eval).trim());
            }
            for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                Map<String, String> map = new LinkedHashMap<>();
                boolean blank = true;
                for (int c = 0; c < headers.size(); c++) {
                    if (headers.get(c).isEmpty()) {
                        continue;
                    }
                    Cell cell = row.getCell(c);
                    boolean whole = cell != null && cell.getCellType() == CellType.NUMERIC && !DateUtil.isCellDateFormatted(cell)
                            && cell.getNumericCellValue() % 1 == 0;
                    String text = (whole ? String.valueOf((long) cell.getNumericCellValue()) : fmt.formatCellValue(cell, eval)).trim();
                    map.put(headers.get(c), text);
                    blank &= text.isEmpty();
                }
                if (!blank) {
                    rows.add(map);
                }
            }
        }
        return rows;
    }
}
