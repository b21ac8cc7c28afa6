package com.calvatro.user.business.manage;

import com.calvatro.user.model.vo.MoneyBoxVO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class QueryMoneyBoxManage {

    public List<MoneyBoxVO> queryMoneyBox(Long storeId) {
        throw new UnsupportedOperationException("issue 11");
    }

    public String queryNameById(Long userId) {
        throw new UnsupportedOperationException("issue 11");
    }
}
