package com.calvatro.user.business.dao;

import com.calvatro.user.model.dto.MerchantChannelInfoInDTO;
import com.calvatro.user.model.dto.MerchantChannelInfoOutDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgChannelMapper {

    default List<MerchantChannelInfoOutDTO> listMerchantChannelInfo(MerchantChannelInfoInDTO inDTO) {
        throw new UnsupportedOperationException("issue 4");
    }
}
