/*
 * Looks up a store's info for a store/terminal request by passing the request unchanged to
 * StoreMapper.queryStoreInfo and returning whatever that mapper gives back.
 */
package com.calvatro.user.business.manage.impl.storeinfo;

import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.model.vo.StoreInfoVO;
import com.calvatro.user.model.vo.StoreTerminalVO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class StoreInfoManage {

    @Resource
    private StoreMapper storeMapper;

    public StoreInfoVO queryStoreInfo(StoreTerminalVO storeTerminalVO) {
        return storeMapper.queryStoreInfo(storeTerminalVO);
    }
}
