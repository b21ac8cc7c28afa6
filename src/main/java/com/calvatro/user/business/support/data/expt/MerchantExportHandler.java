package com.calvatro.user.business.support.data.expt;

import com.calvatro.project.support.data.expt.DataExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * 商家列表导出
 */
@Component("merchantExportHandler")
public class MerchantExportHandler implements DataExportHandler<MerchantOrgOutDTO> {

    @Override
    public String getExportType() {
        return "merchantExport";
    }

    @Override
    public List<MerchantOrgOutDTO> listExportData(DataExportParam param) {
        throw new UnsupportedOperationException("issue 5");
    }
}
