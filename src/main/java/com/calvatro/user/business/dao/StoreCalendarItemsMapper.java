/*
 * A MyBatis mapper for StoreCalendarItemsPO that declares nothing beyond what BaseMapper gives it.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.po.StoreCalendarItemsPO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StoreCalendarItemsMapper extends BaseMapper<StoreCalendarItemsPO> {
}
