package com.calvatro.user.business.manage;

import com.calvatro.user.model.vo.StoreCalendarRequestVO;
import com.calvatro.user.model.vo.StoreCalendarVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreCalendarManage {

    public List<StoreCalendarVO> queryStoreCalendarInfo(StoreCalendarVO storeCalendarVO) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStoreCalendarWithTx(StoreCalendarRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }
}
