// Stand-in for the framework's data exporter: runs the handler at once and writes its rows to an .xlsx file.
package com.calvatro.project.support.data.expt;

import java.beans.PropertyDescriptor;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

import com.calvatro.architecture.oseq.client.redis.RedisSEQ;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.util.date.DateUtils;

@Service("dataExporter")
public class DataExporter {

    @Value("${data.dir:${java.io.tmpdir}/merchant-data}")
    private String dataDir;

    @Autowired
    private ApplicationContext applicationContext;

    public ExportContext exportData(String exportType, DataExportParam param) {
        for (DataExportHandler<?> handler : applicationContext.getBeansOfType(DataExportHandler.class).values()) {
            if (Objects.equals(exportType, handler.getExportType())) {
                return exportData(handler, param);
            }
        }
        DataTask task = newTask(param);
        task.setStatus("fail");
        task.getErrors().add("unknown export type: " + exportType);
        return context(task);
    }

    public ExportContext exportData(DataExportHandler<?> handler, DataExportParam param) {
        DataTask task = newTask(param);
        try {
            List<?> rows = handler.listExportData(param);
            if (rows == null) {
                rows = Collections.emptyList();
            }
            Path file = Paths.get(dataDir, String.valueOf(task.getId()), task.getFileName()).toAbsolutePath();
            Files.createDirectories(file.getParent());
            write(rows, file);
            task.setFilePath(file.toString());
            task.setTotal(rows.size());
            task.setSuccessCount(rows.size());
            task.setStatus("success");
        } catch (Exception e) {
            task.setStatus("fail");
            task.getErrors().add(e.getMessage() == null ? e.toString() : e.getMessage());
        }
        return context(task);
    }

    private DataTask newTask(DataExportParam param) {
        DataTask task = new DataTask();
        task.setId(RedisSEQ.UUID(null));
        task.setType("export");
        String name = param == null || StringUtils.isBlank(param.getFileName()) ? null
                : Paths.get(param.getFileName()).getFileName().toString();
        task.setFileName(name == null ? "export_" + task.getId() + ".xlsx" : name);
        return task;
    }

    private ExportContext context(DataTask task) {
        ExportContext ctx = new ExportContext();
        ctx.put("task", task);
        return ctx;
    }

    private void write(List<?> rows, Path file) throws Exception {
        List<String> headers = rows.stream().filter(Objects::nonNull).findFirst()
                .map(r -> propertyNames(r.getClass())).orElse(Collections.emptyList());
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            Sheet sheet = wb.createSheet("Sheet1");
            Row head = sheet.createRow(0);
            for (int c = 0; c < headers.size(); c++) {
                head.createCell(c).setCellValue(headers.get(c));
            }
            int r = 1;
            for (Object bean : rows) {
                Row row = sheet.createRow(r++);
                if (bean == null) {
                    continue;
                }
                BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
                for (int c = 0; c < headers.size(); c++) {
                    Object v = wrapper.isReadableProperty(headers.get(c)) ? wrapper.getPropertyValue(headers.get(c)) : null;
                    setCell(row.createCell(c), v);
                }
            }
            wb.write(out);
        }
    }

    private void setCell(Cell cell, Object v) {
        if (v == null) {
            cell.setBlank();
        } else if (v instanceof Long || v instanceof Integer) {
            cell.setCellValue(v.toString());
        } else if (v instanceof Number) {
            cell.setCellValue(((Number) v).doubleValue());
        } else if (v instanceof Boolean) {
            cell.setCellValue((Boolean) v);
        } else if (v instanceof Date) {
            cell.setCellValue(DateUtils.date2Str((Date) v));
        } else {
            cell.setCellValue(v.toString());
        }
    }

    /** readable bean properties, in field declaration order (superclass first), then any others */
    private List<String> propertyNames(Class<?> type) {
        List<String> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            List<String> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                own.add(f.getName());
            }
            fields.addAll(0, own);
        }
        List<String> names = new ArrayList<>();
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(type)) {
            if (pd.getReadMethod() != null && !"class".equals(pd.getName())) {
                names.add(pd.getName());
            }
        }
        names.sort((a, b) -> Integer.compare(index(fields, a), index(fields, b)));
        return names;
    }

    private int index(List<String> fields, String name) {
        int i = fields.indexOf(name);
        return i < 0 ? Integer.MAX_VALUE : i;
    }
}
