package com.calvatro.user.business.manage;

import com.calvatro.user.business.dao.StoreInfoMapper;
import com.calvatro.user.model.vo.StoreCalendarRequestVO;
import com.calvatro.user.model.vo.StoreCalendarVO;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StoreCalendarManage {

    @Autowired
    private StoreInfoMapper storeInfoMapper;

    public List<StoreCalendarVO> queryStoreCalendarInfo(StoreCalendarVO storeCalendarVO) {
        return storeInfoMapper.listStoreCalendars(Collections.singletonList(storeCalendarVO.getOrgId()), storeCalendarVO.getTimeType());
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStoreCalendarWithTx(StoreCalendarRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 9");
    }
}
