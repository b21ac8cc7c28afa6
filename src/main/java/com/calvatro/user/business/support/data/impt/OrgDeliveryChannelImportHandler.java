package com.calvatro.user.business.support.data.impt;

import com.calvatro.project.support.data.impt.DataImportHandler;
import com.calvatro.project.support.data.model.DataImportParam;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Map;

/**
 * 配送渠道设置导入
 */
@Component("importHandler")
public class OrgDeliveryChannelImportHandler implements DataImportHandler {

    @Override
    public String getImportType() {
        return "orgDeliveryChannelImport";
    }

    @Override
    public List<String> importData(List<Map<String, String>> rows, DataImportParam param) {
        throw new UnsupportedOperationException("issue 7");
    }
}
