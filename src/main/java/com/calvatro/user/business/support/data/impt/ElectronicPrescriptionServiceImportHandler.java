package com.calvatro.user.business.support.data.impt;

import com.calvatro.project.support.data.impt.DataImportHandler;
import com.calvatro.project.support.data.model.DataImportParam;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Map;

/**
 * 店铺电子处方服务导入
 */
@Component("electronicPrescriptionServiceImportHandler")
public class ElectronicPrescriptionServiceImportHandler implements DataImportHandler {

    @Override
    public String getImportType() {
        return "electronicPrescriptionServiceImport";
    }

    @Override
    public List<String> importData(List<Map<String, String>> rows, DataImportParam param) {
        throw new UnsupportedOperationException("issue 9");
    }
}
