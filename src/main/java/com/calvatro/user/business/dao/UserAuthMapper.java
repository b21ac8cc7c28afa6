/*
 * Reads a user's grants by entity type, either as raw entity ids or as channel codes joined from
 * channel, and inserts new grants.
 */
package com.calvatro.user.business.dao;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * User authority rows (table u_user_auth): which entities of a type a user may manage.
 */
@Mapper
public interface UserAuthMapper {

    /**
     * Soft-deleted grants are excluded, and the ids come back in grant order (row id). MyBatis
     * returns an empty list, not null, when the user has no grants.
     */
    @Select("SELECT entity_id FROM u_user_auth WHERE user_id = #{userId} AND entity_type = #{entityType} AND is_deleted = 0 ORDER BY id")
    List<Long> listEntityIds(@Param("userId") Long userId, @Param("entityType") Integer entityType);

    /**
     * Here entity_id is read as a channel id. Grants whose channel row does not exist are dropped
     * by the inner join.
     */
    @Select("SELECT c.channel_code FROM u_user_auth a JOIN channel c ON c.id = a.entity_id"
            + " WHERE a.user_id = #{userId} AND a.entity_type = #{entityType} AND a.is_deleted = 0 ORDER BY a.id")
    List<String> listChannelCodes(@Param("userId") Long userId, @Param("entityType") Integer entityType);

    /**
     * The new grant always starts undeleted and is stamped with the database clock. Nothing checks
     * for an existing grant, so adding the same one twice creates two rows, and listEntityIds then
     * returns that id twice.
     */
    @Insert("INSERT INTO u_user_auth (user_id, entity_type, entity_id, company_id, is_deleted, create_time)"
            + " VALUES (#{userId}, #{entityType}, #{entityId}, #{companyId}, 0, CURRENT_TIMESTAMP)")
    int add(@Param("userId") Long userId, @Param("entityType") Integer entityType,
            @Param("entityId") Long entityId, @Param("companyId") Long companyId);
}
