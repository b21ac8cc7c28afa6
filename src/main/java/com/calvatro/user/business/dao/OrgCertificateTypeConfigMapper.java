/*
 * Maps a certificate type value to its display name, using only live config rows.
 */
package com.calvatro.user.business.dao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * Certificate types (table org_certificate_type_config): value and display name.
 */
@Mapper
public interface OrgCertificateTypeConfigMapper {

    /**
     * With no ORDER BY, LIMIT 1 picks an unspecified row when several share the value. No match
     * gives null.
     */
    @Select("SELECT type_name FROM org_certificate_type_config WHERE type_value = #{typeValue} AND is_deleted = 0 LIMIT 1")
    String getCertificateNameByValue(String typeValue);
}
