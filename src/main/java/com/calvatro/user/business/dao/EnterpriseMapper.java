package com.calvatro.user.business.dao;

import com.calvatro.user.model.vo.EnterpriseVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EnterpriseMapper {

    default List<EnterpriseVO> getRelEnterpriseCountsByOrgIds(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 3");
    }

    default List<EnterpriseVO> getRelMerchantCountsByOrgIds(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 3");
    }
}
