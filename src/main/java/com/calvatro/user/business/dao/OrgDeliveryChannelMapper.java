package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.ouser.center.model.po.OrgDeliveryChannelPO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgDeliveryChannelMapper extends BaseMapper<OrgDeliveryChannelPO> {
}
