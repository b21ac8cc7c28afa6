/*
 * Lists an org's live addresses, in addition to the operations BaseMapper gives for OrgAddressPO.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.OrgAddressDTO;
import com.calvatro.user.model.po.OrgAddressPO;
import com.calvatro.user.model.vo.MerchantOrgAddressResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrgAddressMapper extends BaseMapper<OrgAddressPO> {

    /**
     * orgId always filters, and a null orgId matches nothing. companyId and addressType narrow the
     * result only when non-null. Rows come in ascending id order.
     */
    @Select("<script>SELECT * FROM org_address WHERE org_id = #{orgId} AND is_deleted = 0"
            + "<if test='companyId != null'> AND company_id = #{companyId}</if>"
            + "<if test='addressType != null'> AND address_type = #{addressType}</if> ORDER BY id</script>")
    List<MerchantOrgAddressResultVO> queryOrgAddressByOrg(OrgAddressDTO dto);
}
