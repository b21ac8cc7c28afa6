/*
 * Creates an organisation together with its node in the department structure, and reads and
 * batch-updates organisation rows through OrgInfoMapper. addOrgInfoWithTx inserts the organisation
 * first, then the department that points to it by the generated id. Because the method is
 * transactional with rollbackFor Exception, a failure in either insert rolls back both. The
 * remaining methods hand their work directly to the mapper.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.project.support.base.db.BU;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.model.dto.ChannelInfoOutDTO;
import com.calvatro.user.model.dto.StoreThirdInfoInDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.OrgInfoAddRequestVO;
import com.calvatro.user.model.vo.OrgInfoVO;
import com.calvatro.util.BeanUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgInfoService extends EntityService<OrgInfoPO, OrgInfoVO> {

    @Resource
    private OrgInfoMapper orgInfoMapper;

    @Resource
    private DepartmentMapper departmentMapper;

    @Override
    protected BaseMapper<OrgInfoPO> getMapper() {
        return orgInfoMapper;
    }

    @Transactional(rollbackFor = Exception.class)
    public long addOrgInfoWithTx(OrgInfoAddRequestVO requestVO) {
        OrgInfoPO po = BeanUtils.copyProperties(requestVO, OrgInfoPO.class);
        // The merchant id wins when both ids are given; when both are null the parent is null.
        po.setParentId(requestVO.getMerchantId() != null ? requestVO.getMerchantId() : requestVO.getEnterpriseId());
        // The company comes from SystemContext, not from the request, and is reused for the
        // department row.
        po.setCompanyId(SystemContext.getCompanyId());
        po.setCreateUserid(requestVO.getUserId());
        po.setIsAvailable(1);
        po.setIsDeleted(0);
        // The department below reads po.getId(), so this insert must set the generated id on the
        // PO.
        orgInfoMapper.add(new InsertParam(po));
        // The organisation's node in the structure, under the department given.
        UDepartmentPO department = new UDepartmentPO();
        department.setParentId(requestVO.getDepartmentId());
        // Types listed in AUTH_CUSTOMER_TYPES make a CUSTOMER node; every other type, including a
        // null orgType, makes a MERCHANT node.
        department.setEntityType(po.getOrgType() != null && ConstantMerchant.AUTH_CUSTOMER_TYPES.contains(po.getOrgType()) ? DepartmentTypeEnum.CUSTOMER.getValue() : DepartmentTypeEnum.MERCHANT.getValue());
        department.setEntityId(po.getId());
        department.setEntityName(po.getOrgName());
        department.setCompanyId(po.getCompanyId());
        department.setIsAvailable(1);
        department.setIsDeleted(0);
        department.setCreateUserid(requestVO.getUserId());
        departmentMapper.add(new InsertParam(department));
        return po.getId();
    }

    /** The id of the merchant's store in dto.channelCode, null when it has none. */
    public Long getVoId(StoreThirdInfoInDTO dto) {
        return orgInfoMapper.getStoreIdByChannel(dto);
    }

    public Map<Long, List<ChannelInfoOutDTO>> queryOrgChannelList(List<Long> orgIds) {
        // A null or empty list returns a new empty map without querying.
        if (orgIds == null || orgIds.isEmpty()) {
            return new HashMap<>();
        }
        // Organisations without channel rows have no key in the map, rather than mapping to an
        // empty list.
        return orgInfoMapper.listOrgChannels(orgIds).stream().collect(Collectors.groupingBy(ChannelInfoOutDTO::getOrgId));
    }

    /** Writes the named fields of each PO to the row whose eqField matches the PO's. */
    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateFieldsWithTx(List<OrgInfoPO> list, String eqField, String... fields) {
        orgInfoMapper.batchUpdate(new BU<>(list, fields).eqField(eqField));
    }
}
