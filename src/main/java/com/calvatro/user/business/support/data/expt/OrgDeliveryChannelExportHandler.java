/*
 * Supplies the rows for the delivery channel settings export under its type key. It passes the
 * filters of the QueryArgs stored under "args" to
 * OrgDeliveryChannelMapper.queryOrgDeliveryChannelInfo.
 */
package com.calvatro.user.business.support.data.expt;

import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.data.expt.DataExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.user.business.dao.OrgDeliveryChannelMapper;
import org.springframework.stereotype.Component;

import javax.annotation.Resource;
import java.util.List;

/**
 * 配送渠道设置导出
 * 条件为参数 args 的 filters (id, orgId, orgCode, orgName)
 */
@Component("exportHandler")
public class OrgDeliveryChannelExportHandler implements DataExportHandler<OrgDeliveryChannelVO> {

    @Resource
    private OrgDeliveryChannelMapper orgDeliveryChannelMapper;

    @Override
    public String getExportType() {
        return "orgDeliveryChannelExport";
    }

    @Override
    public List<OrgDeliveryChannelVO> listExportData(DataExportParam param) {
        // The value under "args" must be a QueryArgs, or the cast throws ClassCastException; a
        // missing key gives null.
        QueryArgs args = (QueryArgs) param.getParameters().get("args");
        // When args is null, the filters of a fresh QueryArgs are passed instead.
        return orgDeliveryChannelMapper.queryOrgDeliveryChannelInfo(args == null ? new QueryArgs().getFilters() : args.getFilters());
    }
}
