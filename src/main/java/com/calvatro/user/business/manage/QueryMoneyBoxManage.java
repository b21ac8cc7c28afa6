/*
 * Passes store money-box and user-name lookups straight to PosMapper, with no checks or
 * conversion.
 */
package com.calvatro.user.business.manage;

import com.calvatro.user.business.dao.PosMapper;
import com.calvatro.user.model.vo.MoneyBoxVO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 门店钱箱及其收银员
 */
@Service
public class QueryMoneyBoxManage {

    @Resource
    private PosMapper posMapper;

    public List<MoneyBoxVO> queryMoneyBox(Long storeId) {
        // The list returned is exactly the mapper's result for this store id.
        return posMapper.queryMoneyBox(storeId);
    }

    public String queryNameById(Long userId) {
        return posMapper.queryNameById(userId);
    }
}
