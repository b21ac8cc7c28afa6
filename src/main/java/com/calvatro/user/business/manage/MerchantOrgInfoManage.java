/*
 * Reads and writes organisation rows for merchants. Lookups go through the merchant org mapper,
 * paged or by code. Most writes go through the private update helper, which stamps the user and
 * time and writes the PO's non-null fields to the row with the given id. Requests name the
 * organisation by orgId or, when that is missing, by id. The status updates instead build their
 * field lists explicitly. The class also pages the customer organisations under the merchants a
 * caller may act for, starting PageHelper right before each paged query.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.DistributionOrgInfoMapper;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.AuthMerchantDTO;
import com.calvatro.user.model.constant.OrgTypeEnumConstant;
import com.calvatro.user.model.dto.AuthMerchantCustomerInDTO;
import com.calvatro.user.model.dto.CustomerOutDTO;
import com.calvatro.user.model.dto.MerchantOrgAuthOutDTO;
import com.calvatro.user.model.dto.MerchantOrgInDTO;
import com.calvatro.user.model.dto.MerchantOrgOutDTO;
import com.calvatro.user.model.vo.DistributionOrgInfoVO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoUpdateRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoRequestVO;
import com.calvatro.user.model.vo.MerchantOrgGpsInfoResultVO;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.request.MerchantAndStoreStatusUpdateRequest;
import ody.soa.merchant.response.MerchantGetInfoByCodeResponse;
import ody.soa.merchant.response.MerchantGetOrgInfoByCodeResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgInfoManage {

    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;

    @Autowired
    private OrgInfoMapper orgInfoMapper;

    public PageResult<MerchantOrgOutDTO> queryMerchantOrgInfo(MerchantOrgInDTO inDTO) {
        // No defaults apply here: the caller's page number and size go to PageHelper unchanged.
        PageHelper.startPage(inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        Page<MerchantOrgOutDTO> page = (Page<MerchantOrgOutDTO>) merchantOrgInfoMapper.queryMerchantOrgInfo(inDTO);
        // The rows are copied out of the Page into a plain list, and the total is read from the
        // Page.
        return new PageResult<>(new ArrayList<>(page), (int) page.getTotal());
    }

    /** The merchant's org row (contact, address, location, logo), or null. */
    public MerchantOrgBaseInfoResultVO queryMerchantOrgBaseInfoByOrgId(Long orgId) {
        return merchantOrgInfoMapper.getMerchantBaseInfo(orgId);
    }

    public List<MerchantGetOrgInfoByCodeResponse> queryOrgInfoByCode(List<String> orgCodes) {
        return merchantOrgInfoMapper.listOrgInfoByCodes(orgCodes);
    }

    public List<MerchantGetInfoByCodeResponse> queryMerchantInfoByCode(List<String> orgCodes) {
        return merchantOrgInfoMapper.listMerchantsByCodes(orgCodes);
    }

    public MerchantOrgAuthOutDTO queryDefaultMerchant() {
        // The signed-in user's merchant granted first.
        List<Long> ids = EmployeeContainer.getMerchantInfo().getAuthMerchantList().stream().map(AuthMerchantDTO::getMerchantId).collect(Collectors.toList());
        // Taking the minimum by position in ids picks the earliest granted merchant among the rows
        // found. Example: ids [7, 3] with rows for 3 and 7 gives merchant 7. No rows gives null.
        return merchantOrgInfoMapper.listMerchantsByIds(ids).stream().min(Comparator.comparing(m -> ids.indexOf(m.getMerchantId())))
                .map(m -> BeanUtils.copyProperties(m, MerchantOrgAuthOutDTO.class)).orElse(null);
    }

    public MerchantOrgGpsInfoResultVO queryMerchantGpsInfoByOrgId(Long orgId) {
        return merchantOrgInfoMapper.getGpsInfo(orgId);
    }

    public void updateMerchantOrgGpsInfoById(MerchantOrgGpsInfoRequestVO requestVO) {
        OrgInfoPO po = new OrgInfoPO();
        po.setLongitude(requestVO.getLongitude());
        po.setLatitude(requestVO.getLatitude());
        update(po, requestVO.getOrgId(), requestVO.getCreateUserid(), requestVO.getCreateUsername());
    }

    public MerchantOrgBaseInfoResultVO queryControlSet(Long orgId) {
        return merchantOrgInfoMapper.getControlSet(orgId);
    }

    @Transactional(rollbackFor = Exception.class)
    public void saveControlSetWithTx(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        OrgInfoPO po = new OrgInfoPO();
        po.setControlSet(requestVO.getControlSet());
        update(po, orgId(requestVO), requestVO.getCreateUserid(), requestVO.getCreateUsername());
    }

    @Transactional(rollbackFor = Exception.class)
    public long addMerchantOrgBaseInfoWithTx(MerchantOrgBaseInfoAddRequestVO requestVO) {
        OrgInfoPO po = BeanUtils.copyProperties(requestVO, OrgInfoPO.class);
        // A given orgId becomes an update target only if a row with that id exists. Otherwise that
        // orgId is used as the id of the inserted row.
        if (requestVO.getOrgId() != null && orgInfoMapper.count(new Q<OrgInfoPO>().eq("id", requestVO.getOrgId())) > 0) {
            // An existing org takes the given base-info fields.
            po.setCompanyId(null);
            update(po, requestVO.getOrgId(), null, null);
            return requestVO.getOrgId();
        }
        // With no orgId the id stays null, and the method returns whatever id the PO holds after
        // the insert.
        po.setId(requestVO.getOrgId());
        po.setOrgType(OrgTypeEnumConstant.MERCHANT.getOrgType());
        po.setIsAvailable(1);
        po.setIsDeleted(0);
        orgInfoMapper.add(new InsertParam(po));
        return po.getId();
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantOrgBaseInfoByIdWithTx(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        OrgInfoPO po = BeanUtils.copyProperties(requestVO, OrgInfoPO.class);
        // Id, company and creator are cleared so the update cannot change them. The request's
        // createUserid is recorded as the updating user instead.
        po.setId(null);
        po.setCompanyId(null);
        po.setCreateUserid(null);
        update(po, orgId(requestVO), requestVO.getCreateUserid(), requestVO.getCreateUsername());
    }

    public void updateBusinessStatusMerchantInfo(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        OrgInfoPO po = new OrgInfoPO();
        po.setBusinessStatus(requestVO.getBusinessStatus());
        po.setAuditStatus(requestVO.getAuditStatus());
        // The match also requires the request's companyId, and orgType when one is given, so a
        // mismatch updates nothing.
        UpdateParam update = new UpdateParam(po, false).eq("id", orgId(requestVO)).eq("companyId", requestVO.getCompanyId());
        // businessStatus is always in the field list, and auditStatus is added only when the
        // request gives one.
        update.getFields().add("businessStatus");
        if (requestVO.getAuditStatus() != null) {
            update.getFields().add("auditStatus");
        }
        if (requestVO.getOrgType() != null) {
            update.eq("orgType", requestVO.getOrgType());
        }
        orgInfoMapper.update(update);
    }

    public void batchUpdateBusinessStatusRegisterMerchantInfo(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        OrgInfoPO po = new OrgInfoPO();
        po.setBusinessStatus(requestVO.getBusinessStatus());
        // Every org whose id is in requestVO.ids gets the same businessStatus, with no company or
        // type filter.
        UpdateParam update = new UpdateParam(po, false).in("id", requestVO.getIds());
        update.getFields().add("businessStatus");
        orgInfoMapper.update(update);
    }

    // The organisation is named by orgId, or by id when orgId is not given.
    private static Long orgId(MerchantOrgBaseInfoUpdateRequestVO requestVO) {
        // Example: orgId null and id 5 gives 5, while orgId 8 wins over any id.
        return requestVO.getOrgId() != null ? requestVO.getOrgId() : requestVO.getId();
    }

    // Writes the PO's non-null fields to the organisation, stamped with the user who changed it.
    private void update(OrgInfoPO po, Long orgId, Long userId, String username) {
        po.setUpdateUserid(userId);
        po.setUpdateUsername(username);
        // The time stamp is set on every call, even when no user is passed.
        po.setUpdateTime(new Date());
        orgInfoMapper.update(new UpdateParam(po, true).eq("id", orgId));
    }

    public Integer updateMerchantAndStoreStatus(MerchantAndStoreStatusUpdateRequest request) {
        return merchantOrgInfoMapper.updateMerchantAndStoreStatus(request.getMerchantIds(), request.getStatus());
    }

    @Resource
    private DistributionOrgInfoMapper distributionOrgInfoMapper;

    /**
     * 有权限的商家 (authMerchantIds) 下所有客户类机构
     */
    public PageResult<CustomerOutDTO> queryPlatformAuthCustomerPage(AuthMerchantCustomerInDTO inDTO) {
        // A page number or size of 0 or below falls back to page 1 and 10 rows.
        PageHelper.startPage(inDTO.getCurrentPage() > 0 ? inDTO.getCurrentPage() : 1, inDTO.getItemsPerPage() > 0 ? inDTO.getItemsPerPage() : 10);
        // Customers are limited to the current company, the configured customer types and the
        // caller's authorised merchant ids. The last two filter arguments are passed as null.
        Page<DistributionOrgInfoVO> rows = (Page<DistributionOrgInfoVO>) distributionOrgInfoMapper.listCustomers(SystemContext.getCompanyId(),
                ConstantMerchant.AUTH_CUSTOMER_TYPES, inDTO.getAuthMerchantIds(), null, null);
        // The total comes from the Page, and the rows are copied into output DTOs.
        return new PageResult<>(BeanUtils.copyList(rows, CustomerOutDTO.class), (int) rows.getTotal());
    }
}
