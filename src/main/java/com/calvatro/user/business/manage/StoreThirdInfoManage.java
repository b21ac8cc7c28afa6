package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.StoreThirdInfoInDTO;

import java.util.List;

import ody.soa.merchant.request.StoreBatchUpdateBusinessCalendarRequest;
import ody.soa.merchant.request.model.BatchOperateResult;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreThirdInfoManage {

    @Transactional(rollbackFor = Exception.class)
    public Long saveStoreWithTx(StoreThirdInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 9");
    }

    public List<BatchOperateResult> batchUpdateStoreCalendar(StoreBatchUpdateBusinessCalendarRequest request) {
        throw new UnsupportedOperationException("issue 9");
    }
}
