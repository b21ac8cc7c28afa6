package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.OrgInfoDTO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.vo.OrgInfoVO;

import java.util.List;

import ody.soa.merchant.request.OrgQueryRequest;
import ody.soa.merchant.response.OrgDetailResponse;
import ody.soa.merchant.response.OrgPageResponse;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgInfoMapper extends BaseMapper<OrgInfoPO> {

    default List<OrgInfoVO> queryOrgInfoByIds(OrgInfoDTO dto) {
        throw new UnsupportedOperationException("issue 4");
    }

    default List<OrgPageResponse> listOrgInfoMDT(OrgQueryRequest request) {
        throw new UnsupportedOperationException("issue 3");
    }

    default List<OrgPageResponse> queryOrgInfoByCondition(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 3");
    }

    default OrgDetailResponse getMdtOrgInfoById(Long orgId) {
        throw new UnsupportedOperationException("issue 3");
    }
}
