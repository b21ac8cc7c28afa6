package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.OrderReturnSettingDTO;
import com.calvatro.user.model.po.OrderReturnSettingPO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrderReturnSettingManage {

    public OrderReturnSettingPO queryOrderReturnSetting(OrderReturnSettingDTO dto) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Transactional(rollbackFor = Exception.class)
    public void addOrderReturnSettingWithTx(OrderReturnSettingDTO dto) {
        throw new UnsupportedOperationException("issue 9");
    }
}
