/*
 * Reads the area table as a code hierarchy: one area by code, the children of a parent code, and a
 * search by name.
 */
package com.calvatro.user.business.dao;

import com.calvatro.user.model.vo.AreaVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 标准地区 (area)
 */
@Mapper
public interface AreaMapper {

    /**
     * Returns null when no row has the code.
     */
    @Select("SELECT code, name, level, parent_code FROM area WHERE code = #{code}")
    AreaVo get(@Param("code") Integer code);

    /**
     * Children come back ordered by code; a code with no children gives an empty list.
     */
    @Select("SELECT code, name, level, parent_code FROM area WHERE parent_code = #{parentCode} ORDER BY code")
    List<AreaVo> listByParentCode(@Param("parentCode") Integer parentCode);

    /**
     * Substring match on name; a % or _ inside the keyword acts as a LIKE wildcard.
     */
    @Select("SELECT code, name, level, parent_code FROM area WHERE name LIKE CONCAT('%', #{keyword}, '%') ORDER BY code")
    List<AreaVo> search(@Param("keyword") String keyword);
}
