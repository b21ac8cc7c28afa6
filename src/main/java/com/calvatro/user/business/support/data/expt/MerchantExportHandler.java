/*
 * Supplies the rows for the merchant list export. The export framework selects this handler by the
 * type key it returns, then asks it for the data, which comes straight from
 * MerchantOrgInfoMapper.queryMerchantExportList.
 */
package com.calvatro.user.business.support.data.expt;

import com.alibaba.fastjson.JSON;
import com.calvatro.project.support.data.expt.DataExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.vo.RegisterMerchantVo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * 商家列表导出
 */
@Component("merchantExportHandler")
public class MerchantExportHandler implements DataExportHandler<MerchantOrgOutDTO> {

    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;

    @Override
    public String getExportType() {
        return "merchantExport";
    }

    /**
     * Round-trips the parameter map through JSON so its entries fill the same-named fields of
     * RegisterMerchantVo, then hands that object to the mapper.
     */
    @Override
    public List<MerchantOrgOutDTO> listExportData(DataExportParam param) {
        // 参数: 列表的查询条件与有权限的商家 merchantIds
        RegisterMerchantVo vo = JSON.parseObject(JSON.toJSONString(param.getParameters()), RegisterMerchantVo.class);
        return merchantOrgInfoMapper.queryMerchantExportList(vo);
    }
}
