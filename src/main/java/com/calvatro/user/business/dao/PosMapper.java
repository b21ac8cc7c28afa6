/*
 * The two store queries match store_org_info on both store id and company id, so a store asked for
 * under another company is neither found nor changed. queryMoneyBox lists the money boxes of one
 * store. queryNameById reads u_user.
 */
package com.calvatro.user.business.dao;

import com.calvatro.user.model.dto.QueryPosDetailInDTO;
import com.calvatro.user.model.dto.QueryPosDetailOutDTO;
import com.calvatro.user.model.dto.UpdatePosAuthorizeStatusInDTO;
import com.calvatro.user.model.vo.MoneyBoxVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 门店 POS: 授权状态、钱箱及收银员
 */
@Mapper
public interface PosMapper {

    /**
     * Returns null when no live store matches. The inner join also needs an org_info row, and it
     * does not check that row's deletion flag.
     */
    @Select("SELECT s.org_id AS store_id, o.org_code AS store_code, o.org_name AS store_name, s.merchant_id, s.pos_authorize_status"
            + " FROM store_org_info s JOIN org_info o ON o.id = s.org_id"
            + " WHERE s.org_id = #{storeId} AND s.company_id = #{companyId} AND s.is_deleted = 0")
    QueryPosDetailOutDTO queryPosDetail(QueryPosDetailInDTO inDTO);

    /**
     * Returns the number of rows changed. This is 0 when the store id and company id do not match
     * a live row.
     */
    @Update("UPDATE store_org_info SET pos_authorize_status = #{posAuthorizeStatus}"
            + " WHERE org_id = #{storeId} AND company_id = #{companyId} AND is_deleted = 0")
    int updatePosAuthorizeStatus(UpdatePosAuthorizeStatusInDTO inDTO);

    /**
     * Lists only live money boxes, in ascending id order.
     */
    @Select("SELECT id, store_id, box_code, box_name, user_id FROM store_money_box"
            + " WHERE store_id = #{storeId} AND is_deleted = 0 ORDER BY id")
    List<MoneyBoxVO> queryMoneyBox(Long storeId);

    /**
     * Matches on id alone, and gives null when no user has that id.
     */
    @Select("SELECT username FROM u_user WHERE id = #{userId}")
    String queryNameById(Long userId);
}
