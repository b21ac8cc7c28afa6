/*
 * Serves the MerchantService store lookup by passing the unwrapped id straight to
 * MerchantOrgInfoMapper.
 */
package com.calvatro.merchant.soa.impl;

import com.calvatro.merchant.soa.MerchantService;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.model.po.StoreOrgInfoPO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商家模块对外服务
 */
@Service("MerchantService")
@SoaServiceRegister(interfaceClass = MerchantService.class)
public class MSService implements MerchantService {

    @Autowired
    private MerchantOrgInfoMapper mapper;



    @Override
    public OutputDTO<StoreOrgInfoPO> getStore(InputDTO<Long> storeId) {
        OutputDTO<StoreOrgInfoPO> dto = new OutputDTO<>();
        // The mapper's result is set as the wrapper's data as it is returned. No other fields of
        // the output are filled here.
        dto.setData(mapper.getStore(storeId.getData()));
        return dto;
    }
}
