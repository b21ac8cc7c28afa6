/*
 * MyBatis mapper for SysNewOrgSettingPO rows; it has only the generic operations inherited from
 * BaseMapper.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.ouser.center.model.po.SysNewOrgSettingPO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysNewOrgSettingMapper extends BaseMapper<SysNewOrgSettingPO> {
}
