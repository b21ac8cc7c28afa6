/*
 * Manages customer organizations of a merchant: it creates or updates the org_info row and the
 * customer department that goes with it, replaces the customer's contacts and certificates, and
 * pages customer lists. Every read goes through distributionOrgInfoMapper.listCustomers. Each page
 * method calls startPage right before that query and reads the row count back with total. Writes
 * use the ouserTxManage transaction manager. saveOrUpdateDistributionWithTx calls the add or
 * update method first, so the child rows it then writes already have the org id. Old contacts and
 * certificates are soft-deleted through isDeleted rather than removed.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.DistributionOrgInfoMapper;
import com.calvatro.user.business.dao.OrgCertificateMapper;
import com.calvatro.user.business.dao.OrgContactsMapper;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.model.constant.ConstantMerchant;
import com.calvatro.user.model.dto.DistributionAllDTO;
import com.calvatro.user.model.dto.DistributionOrgInDTO;
import com.calvatro.user.model.dto.DistributionOrgInfoDTO;
import com.calvatro.user.model.dto.DistributionOrgInfoQueryDTO;
import com.calvatro.user.model.dto.DistributionOrgOutDTO;
import com.calvatro.user.model.dto.OrgCertificateDTO;
import com.calvatro.user.model.dto.OrgContactsDTO;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.po.OrgContactsPO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.DistributionDetailInfoVO;
import com.calvatro.user.model.vo.DistributionOrgInfoVO;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.util.BeanUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 客户 (分销商、经销商、加盟商、供应商): org_info 行, 所属商家为 parent_id, 主联系人在 org_contacts
 */
@Service
public class DistributionOrgInfoManage {

    /**
     * Read side for customer lists. listCustomers takes company id, org types, merchant ids, org
     * ids and org code, and callers pass null for the filters they do not use.
     */
    @Resource
    private DistributionOrgInfoMapper distributionOrgInfoMapper;
    @Resource
    private OrgInfoMapper orgInfoMapper;
    @Resource
    private DepartmentMapper departmentMapper;
    @Resource
    private OrgContactsMapper orgContactsMapper;
    @Resource
    private OrgCertificateMapper orgCertificateMapper;

    /**
     * orgId 为空时新增客户, 否则更新; 给出的联系人、资质替换该客户原有的全部联系人、资质
     */
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public Object saveOrUpdateDistributionWithTx(DistributionAllDTO dto) {
        // The combined DTO is copied to the org-only DTO that the add and update methods take, so
        // those methods see only org fields.
        DistributionOrgInfoDTO info = BeanUtils.copyProperties(dto, DistributionOrgInfoDTO.class);
        Long orgId = dto.getOrgId();
        if (orgId == null) {
            // The user is set before the insert because addDistributionInfoWithTx writes
            // dto.getUserId() as createUserid on both the org row and the department row.
            info.setUserId(EmployeeContainer.getUserId());
            orgId = addDistributionInfoWithTx(info);
        } else {
            // On the update path orgId stays the caller's id, and the child rows below are
            // attached to it.
            updateDistributionInfoWithTx(info);
        }
        // A null contacts list leaves existing contacts untouched. An empty list soft-deletes them
        // all and inserts none.
        if (dto.getContacts() != null) {
            // All current contacts of the org are soft-deleted first, so afterwards only the
            // contacts given here are live.
            orgContactsMapper.update(new UF().update("isDeleted", 1).eq("orgId", orgId));
            List<OrgContactsPO> contacts = BeanUtils.copyList(dto.getContacts(), OrgContactsPO.class);
            for (OrgContactsPO contact : contacts) {
                // The id is cleared so each contact is inserted as a new row, even when the caller
                // sent the id of an existing contact.
                contact.setId(null);
                contact.setOrgId(orgId);
                contact.setCompanyId(dto.getCompanyId());
                contact.setIsAvailable(1);
                contact.setIsDeleted(0);
            }
            // An empty list skips batchAdd, so no insert is issued with nothing to write.
            if (!contacts.isEmpty()) {
                orgContactsMapper.batchAdd(new BatchInsertParam(contacts));
            }
        }
        // Certificates follow the same rule as contacts: null keeps them, and an empty list
        // soft-deletes them all.
        if (dto.getCertificates() != null) {
            orgCertificateMapper.update(new UF().update("isDeleted", 1).eq("orgId", orgId));
            List<OrgCertificatePO> certificates = BeanUtils.copyList(dto.getCertificates(), OrgCertificatePO.class);
            for (OrgCertificatePO certificate : certificates) {
                certificate.setOrgId(orgId);
                certificate.setIsAvailable(1);
                certificate.setIsDeleted(0);
            }
            if (!certificates.isEmpty()) {
                orgCertificateMapper.batchAdd(new BatchInsertParam(certificates));
            }
        }
        // Returns the id of the new org on the add path, or the caller's id on the update path.
        return orgId;
    }

    /**
     * 按 orgId 查询, orgId 为空时按 orgCode 查询; 不存在时为 null
     */
    public DistributionDetailInfoVO queryDistributionDetailInfoByOrgId(DistributionOrgInfoDTO dto) {
        // With neither key given, the method answers null without querying.
        if (dto.getOrgId() == null && dto.getOrgCode() == null) {
            return null;
        }
        // orgCode is passed only when orgId is null, so orgId wins when both are given. For
        // example, orgId 7 with code "X" queries org ids [7] with code null. The company comes
        // from SystemContext.
        List<DistributionOrgInfoVO> rows = distributionOrgInfoMapper.listCustomers(SystemContext.getCompanyId(), null, null,
                dto.getOrgId() == null ? null : Collections.singletonList(dto.getOrgId()), dto.getOrgId() == null ? dto.getOrgCode() : null);
        if (rows.isEmpty()) {
            return null;
        }
        // Only the first matching row is used.
        DistributionDetailInfoVO vo = BeanUtils.copyProperties(rows.get(0), DistributionDetailInfoVO.class);
        // Contacts and certificates are loaded by the row's own id, so a lookup by code still
        // finds them. Only live rows are loaded, in id order.
        vo.setContacts(BeanUtils.copyList(orgContactsMapper.list(new Q<>().eq("orgId", vo.getId()).eq("isDeleted", 0).asc("id")), OrgContactsDTO.class));
        vo.setCertificates(BeanUtils.copyList(orgCertificateMapper.list(new Q<>().eq("orgId", vo.getId()).eq("isDeleted", 0).asc("id")), OrgCertificateDTO.class));
        return vo;
    }

    /**
     * 指定 orgType 时只查该类型, 否则查 orgTypeList 中的类型 (为空时不限类型)
     */
    public PageResult<DistributionOrgInfoVO> queryRegisterDistributionInfoPage(DistributionOrgInfoQueryDTO dto) {
        // A single orgType overrides the list. For example, orgType "A" with orgTypeList ["B","C"]
        // queries only A.
        List<String> orgTypes = dto.getOrgType() != null ? Collections.singletonList(dto.getOrgType()) : dto.getOrgTypeList();
        // PageHelper pages the next query run on this thread, so startPage must stay directly
        // before listCustomers.
        startPage(dto.getCurrentPage(), dto.getItemsPerPage());
        List<DistributionOrgInfoVO> rows = distributionOrgInfoMapper.listCustomers(SystemContext.getCompanyId(), orgTypes,
                dto.getMerchantId() == null ? null : Collections.singletonList(dto.getMerchantId()), null, null);
        // The total comes from the Page wrapper that PageHelper put around rows, not from
        // rows.size().
        return new PageResult<>(rows, total(rows));
    }

    /**
     * 不指定 orgType 时查所有客户类的机构类型
     */
    public PageResult<DistributionOrgOutDTO> queryDistributionInfoPageForApi(DistributionOrgInDTO inDTO) {
        // The company comes from inDTO rather than SystemContext. Without an orgType, all
        // AUTH_CUSTOMER_TYPES are queried.
        List<String> orgTypes = inDTO.getOrgType() != null ? Collections.singletonList(inDTO.getOrgType()) : ConstantMerchant.AUTH_CUSTOMER_TYPES;
        startPage(inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        List<DistributionOrgInfoVO> rows = distributionOrgInfoMapper.listCustomers(inDTO.getCompanyId(), orgTypes, null, null, null);
        return new PageResult<>(BeanUtils.copyList(rows, DistributionOrgOutDTO.class), total(rows));
    }

    /**
     * 商家下的客户, 不指定 orgType 时为所有客户类的机构类型
     */
    public PageResult<MerchantOrgBaseInfoResultVO> getDistributorsByMerchant(DistributionOrgInfoQueryDTO dto) {
        List<String> orgTypes = dto.getOrgType() != null ? Collections.singletonList(dto.getOrgType()) : ConstantMerchant.AUTH_CUSTOMER_TYPES;
        startPage(dto.getCurrentPage(), dto.getItemsPerPage());
        // The merchant filter always holds exactly one merchant id.
        List<DistributionOrgInfoVO> rows = distributionOrgInfoMapper.listCustomers(SystemContext.getCompanyId(), orgTypes,
                Collections.singletonList(dto.getMerchantId()), null, null);
        List<MerchantOrgBaseInfoResultVO> list = rows.stream().map(row -> {
            MerchantOrgBaseInfoResultVO vo = BeanUtils.copyProperties(row, MerchantOrgBaseInfoResultVO.class);
            // The row's id is copied into orgId because the result VO carries the org id under
            // that name.
            vo.setOrgId(row.getId());
            return vo;
        }).collect(Collectors.toList());
        return new PageResult<>(list, total(rows));
    }

    /**
     * 新增客户机构 (系统添加, 有效) 及其在组织架构节点 departmentId 下的部门, 返回 orgId
     */
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public long addDistributionInfoWithTx(DistributionOrgInfoDTO dto) {
        OrgInfoPO orgInfo = new OrgInfoPO();
        orgInfo.setCompanyId(dto.getCompanyId());
        orgInfo.setOrgCode(dto.getOrgCode());
        orgInfo.setOrgName(dto.getOrgName());
        orgInfo.setOrgType(dto.getOrgType());
        orgInfo.setParentId(dto.getMerchantId());
        orgInfo.setDataSource("2");
        orgInfo.setIsAvailable(1);
        orgInfo.setIsDeleted(0);
        orgInfo.setCreateUserid(dto.getUserId());
        // The org row must be inserted first, because the department below takes its entityId from
        // orgInfo.getId(), which is read after this insert.
        orgInfoMapper.add(new InsertParam(orgInfo));

        UDepartmentPO department = new UDepartmentPO();
        // The department hangs under the caller's department node and points back to the org
        // through entityType CUSTOMER and entityId.
        department.setParentId(dto.getDepartmentId());
        department.setEntityType(DepartmentTypeEnum.CUSTOMER.getValue());
        department.setEntityId(orgInfo.getId());
        department.setEntityName(dto.getOrgName());
        department.setCompanyId(dto.getCompanyId());
        department.setIsAvailable(1);
        department.setIsDeleted(0);
        department.setCreateUserid(dto.getUserId());
        departmentMapper.add(new InsertParam(department));
        // Returns the id read from orgInfo after the insert, the same value stored as the
        // department's entityId.
        return orgInfo.getId();
    }

    /**
     * 更新给出的状态 (isAvailable) 和主联系人 (没有时新增)
     */
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateDistributionDataWithTx(DistributionOrgInfoDTO dto) {
        // isAvailable is changed only when given, and the updating user is recorded with it.
        if (dto.getIsAvailable() != null) {
            orgInfoMapper.update(new UF().update("isAvailable", dto.getIsAvailable()).update("updateUserid", EmployeeContainer.getUserId())
                    .eq("id", dto.getOrgId()));
        }
        // With neither a name nor a mobile number, only the status change above is made.
        if (dto.getContactName() == null && dto.getMobileNo() == null) {
            return;
        }
        OrgContactsPO contact = new OrgContactsPO();
        contact.setName(dto.getContactName());
        contact.setMobileNo(dto.getMobileNo());
        contact.setUpdateUserid(EmployeeContainer.getUserId());
        // Only the id of the live main contact (isMain 1) is fetched, because the update below
        // targets it by id.
        OrgContactsPO main = orgContactsMapper.get(new Q<>("id").eq("orgId", dto.getOrgId()).eq("isMain", 1).eq("isDeleted", 0));
        if (main != null) {
            // The existing main contact gets the new name, mobile number and update user.
            orgContactsMapper.update(new UpdateParam(contact, true).eq("id", main.getId()));
        } else {
            // With no main contact, the new row becomes the main contact, and its company comes
            // from SystemContext.
            contact.setOrgId(dto.getOrgId());
            contact.setCompanyId(SystemContext.getCompanyId());
            contact.setIsMain(1);
            contact.setIsAvailable(1);
            contact.setIsDeleted(0);
            orgContactsMapper.add(new InsertParam(contact));
        }
    }

    /**
     * 更新给出的基本信息, 部门名称随机构名称
     */
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void updateDistributionInfoWithTx(DistributionOrgInfoDTO dto) {
        OrgInfoPO orgInfo = new OrgInfoPO();
        orgInfo.setOrgCode(dto.getOrgCode());
        orgInfo.setOrgName(dto.getOrgName());
        orgInfo.setOrgType(dto.getOrgType());
        orgInfo.setParentId(dto.getMerchantId());
        orgInfo.setUpdateUserid(EmployeeContainer.getUserId());
        // Setting parentId from merchantId can move the customer under another merchant.
        orgInfoMapper.update(new UpdateParam(orgInfo, true).eq("id", dto.getOrgId()));
        // The department name follows the org name only when a new name is given. It matches the
        // department through CUSTOMER type and the org id.
        if (dto.getOrgName() != null) {
            departmentMapper.update(new UF().update("entityName", dto.getOrgName())
                    .eq("entityType", DepartmentTypeEnum.CUSTOMER.getValue()).eq("entityId", dto.getOrgId()));
        }
    }

    private static void startPage(int currentPage, int itemsPerPage) {
        // A page or size of zero or less falls back to page 1 or size 10. For example, (0, -5)
        // becomes page 1 with 10 rows.
        PageHelper.startPage(currentPage > 0 ? currentPage : 1, itemsPerPage > 0 ? itemsPerPage : 10);
    }

    private static int total(List<?> rows) {
        // rows must be the list returned by the query run right after startPage. Any other list
        // makes the cast throw ClassCastException. The long total is cut to int.
        return (int) ((Page<?>) rows).getTotal();
    }
}
