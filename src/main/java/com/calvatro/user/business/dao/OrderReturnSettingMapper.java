/*
 * A MyBatis mapper for OrderReturnSettingPO that declares nothing beyond what BaseMapper gives it.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.po.OrderReturnSettingPO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrderReturnSettingMapper extends BaseMapper<OrderReturnSettingPO> {
}
