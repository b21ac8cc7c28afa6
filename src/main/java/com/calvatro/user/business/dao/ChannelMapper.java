package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.po.ChannelPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ChannelMapper extends BaseMapper<ChannelPO> {

    default Object querySysChannelByOrgIds(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 7");
    }
}
