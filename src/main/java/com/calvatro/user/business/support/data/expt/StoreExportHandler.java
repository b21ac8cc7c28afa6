/*
 * Supplies the rows for the store list export under the type key "storeExport". It converts the
 * export parameters into a StoreRequestVO and lists the stores through
 * StoreMapper.listExportStores.
 */
package com.calvatro.user.business.support.data.expt;

import com.alibaba.fastjson.JSON;
import com.calvatro.project.support.data.expt.DataExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.vo.StoreRequestVO;
import org.springframework.stereotype.Component;

import java.util.List;

import javax.annotation.Resource;

/**
 * 店铺列表导出
 */
@Component("storeExportHandler")
public class StoreExportHandler implements DataExportHandler<StoreOrgInfoOutDTO> {

    @Resource
    private StoreMapper storeMapper;

    @Override
    public String getExportType() {
        return "storeExport";
    }

    /**
     * The parameters are the request's StoreRequestVO with storeIds = the stores the user may manage.
     */
    @Override
    public List<StoreOrgInfoOutDTO> listExportData(DataExportParam param) {
        // The JSON round trip copies each parameter entry into the StoreRequestVO field of the
        // same name, so the keys must match those field names.
        StoreRequestVO requestVO = JSON.parseObject(JSON.toJSONString(param.getParameters()), StoreRequestVO.class);
        return storeMapper.listExportStores(requestVO);
    }
}
