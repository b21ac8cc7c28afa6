package com.calvatro.user.business.manage.impl.storeinfo;

import com.calvatro.user.model.vo.StoreInfoVO;
import com.calvatro.user.model.vo.StoreTerminalVO;

import org.springframework.stereotype.Service;

@Service
public class StoreInfoManage {

    public StoreInfoVO queryStoreInfo(StoreTerminalVO storeTerminalVO) {
        throw new UnsupportedOperationException("issue 10");
    }
}
