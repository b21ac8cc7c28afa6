package com.calvatro.user.business.dao;

import com.calvatro.user.model.vo.RegisterMerchantApplyListVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyQueryVo;
import com.calvatro.user.model.vo.RegisterMerchantApplySyncLogVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RegisterMerchantMapper {

    default int saveMerchantApplySyncLog(RegisterMerchantApplySyncLogVo vo) {
        throw new UnsupportedOperationException("issue 5");
    }

    default int updateMerchantApplyStatus(RegisterMerchantApplyVo vo) {
        throw new UnsupportedOperationException("issue 5");
    }

    default List<RegisterMerchantApplyListVo> queryMerchantApplyList(RegisterMerchantApplyQueryVo vo) {
        throw new UnsupportedOperationException("issue 5");
    }
}
