package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.OrgAddressDTO;
import com.calvatro.user.model.po.OrgAddressPO;
import com.calvatro.user.model.vo.MerchantOrgAddressResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgAddressMapper extends BaseMapper<OrgAddressPO> {

    default List<MerchantOrgAddressResultVO> queryOrgAddressByOrg(OrgAddressDTO dto) {
        throw new UnsupportedOperationException("issue 3");
    }
}
