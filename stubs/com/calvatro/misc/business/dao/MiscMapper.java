// Stand-in for the misc service's area mapper (table `area`).
package com.calvatro.misc.business.dao;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import com.calvatro.user.model.vo.AreaVo;

@Mapper
public interface MiscMapper {

    String BY_CODES = "<script>SELECT code, name, level FROM area WHERE "
            + "<choose><when test='codes == null or codes.isEmpty()'>1 = 0</when><otherwise>code IN "
            + "<foreach collection='codes' item='c' open='(' separator=',' close=')'>#{c}</foreach>"
            + "</otherwise></choose></script>";

    @Select(BY_CODES)
    List<AreaVo> queryAreaByCode(@Param("codes") Set<Integer> codes);

    @Select(BY_CODES)
    @MapKey("code")
    Map<Integer, AreaVo> queryAreaMapByCode(@Param("codes") Set<Integer> codes);
}
