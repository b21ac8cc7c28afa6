package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.StoreBusinessDTO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreBusinessManage {

    @Transactional(rollbackFor = Exception.class)
    public void addStoreBusinessWithTx(StoreBusinessDTO storeBusinessDTO) {
        throw new UnsupportedOperationException("issue 11");
    }

    public Object queryStoreBusiness(StoreBusinessDTO storeBusinessDTO) {
        throw new UnsupportedOperationException("issue 11");
    }
}
