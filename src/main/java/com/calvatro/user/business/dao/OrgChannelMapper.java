package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.MerchantChannelInfoInDTO;
import com.calvatro.user.model.dto.MerchantChannelInfoOutDTO;
import com.calvatro.user.model.po.OrgChannelPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgChannelMapper extends BaseMapper<OrgChannelPO> {

    default List<MerchantChannelInfoOutDTO> listMerchantChannelInfo(MerchantChannelInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 4");
    }
}
