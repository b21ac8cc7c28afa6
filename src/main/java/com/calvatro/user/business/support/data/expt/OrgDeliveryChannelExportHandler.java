package com.calvatro.user.business.support.data.expt;

import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.project.support.data.expt.DataExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * 配送渠道设置导出
 */
@Component("exportHandler")
public class OrgDeliveryChannelExportHandler implements DataExportHandler<OrgDeliveryChannelVO> {

    @Override
    public String getExportType() {
        return "orgDeliveryChannelExport";
    }

    @Override
    public List<OrgDeliveryChannelVO> listExportData(DataExportParam param) {
        throw new UnsupportedOperationException("issue 7");
    }
}
