package com.calvatro.user.business.dao;

import com.calvatro.user.model.po.JdqyStoreBatchInitPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface JdqyMapper {

    default List<JdqyStoreBatchInitPO> getList() {
        throw new UnsupportedOperationException("issue 9");
    }

    default int updateStoreFlag(Long id) {
        throw new UnsupportedOperationException("issue 9");
    }
}
