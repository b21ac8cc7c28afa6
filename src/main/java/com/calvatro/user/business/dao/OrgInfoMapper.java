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
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrgInfoMapper extends BaseMapper<OrgInfoPO> {

    @Select("<script>SELECT id, id AS org_id, company_id, org_code, org_name, org_type, contact_information FROM org_info"
            + " WHERE is_deleted = 0 AND id IN " + MerchantOrgInfoMapper.IDS + " ORDER BY id</script>")
    List<OrgInfoVO> queryOrgInfoByIds(OrgInfoDTO dto);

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
