package com.calvatro.user.business.support.data.expt;

import com.calvatro.project.support.data.expt.DataExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * 店铺列表导出
 */
@Component("storeExportHandler")
public class StoreExportHandler implements DataExportHandler<StoreOrgInfoOutDTO> {

    @Override
    public String getExportType() {
        return "storeExport";
    }

    @Override
    public List<StoreOrgInfoOutDTO> listExportData(DataExportParam param) {
        throw new UnsupportedOperationException("issue 9");
    }
}
