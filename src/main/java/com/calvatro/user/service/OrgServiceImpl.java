/*
 * Implements the organization service contract: it creates and updates organizations together with
 * their address, main contact, enterprise record, department link and certificates. It also serves
 * paged and export listings, detail lookup, certificate warning queries, and enterprise or
 * merchant binding. In upsertOrgInfo, all writes go through the MyBatis mappers and the department
 * service inside one transaction, which ends with a remote sync whose failure rolls every write
 * back. The listing methods share checkParam for filter defaults and getOrgCount for per-row
 * relation counts. Certificate reads presign private file URLs through the OSS service, using the
 * two injected api settings.
 */
package com.calvatro.user.service;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.jzt.yvan.oss.service.OssService;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.architecture.oseq.client.redis.RedisSEQ;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.BatchUpdateParam;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.BeanUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.business.client.OrgNotifyResult;
import com.calvatro.user.business.client.StoreClient;
import com.calvatro.user.business.common.enums.DataSourceEnum;
import com.calvatro.user.business.common.enums.SyncSystemSourceEnum;
import com.calvatro.user.business.common.utils.PassWordUtils;
import com.calvatro.user.business.dao.EnterpriseMapper;
import com.calvatro.user.business.dao.EnterpriseOrgInfoMapper;
import com.calvatro.user.business.dao.OrgAddressMapper;
import com.calvatro.user.business.dao.OrgCertificateMapper;
import com.calvatro.user.business.dao.OrgContactsMapper;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.business.manage.DepartmentService;
import com.calvatro.user.business.manage.EnterpriseManage;
import com.calvatro.user.model.dto.EnterpriseCertificateDTO;
import com.calvatro.user.model.dto.OrgAddressDTO;
import com.calvatro.user.model.enums.CertificateTypeEnum;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.EnterpriseOrgInfoPO;
import com.calvatro.user.model.po.OrgAddressPO;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.po.OrgContactsPO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.vo.EnterpriseVO;
import com.calvatro.user.model.vo.MerchantOrgAddressResultVO;
import com.calvatro.user.model.vo.MerchantOrgCertificateResultVO;
import com.calvatro.user.model.vo.UDepartmentVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.constant.CommonConstant;
import ody.soa.merchant.OrgService;
import ody.soa.merchant.request.EnterpriseBindRequest;
import ody.soa.merchant.request.EnterpriseUnBindRequest;
import ody.soa.merchant.request.MerchantBindRequest;
import ody.soa.merchant.request.MerchantUnBindRequest;
import ody.soa.merchant.request.OrgAddressQueryRequest;
import ody.soa.merchant.request.OrgCertificateQueryRequest;
import ody.soa.merchant.request.OrgCertificateWarnQueryRequest;
import ody.soa.merchant.request.OrgCertificateWarningQueryRequest;
import ody.soa.merchant.request.OrgDetailQueryRequest;
import ody.soa.merchant.request.OrgExportQueryRequest;
import ody.soa.merchant.request.OrgInfoQueryByConditionRequest;
import ody.soa.merchant.request.OrgQueryRequest;
import ody.soa.merchant.request.OrgUpsertRequest;
import ody.soa.merchant.response.OrgAddressQueryResponse;
import ody.soa.merchant.response.OrgCertificateQueryResponse;
import ody.soa.merchant.response.OrgCertificateWarningResponse;
import ody.soa.merchant.response.OrgDetailResponse;
import ody.soa.merchant.response.OrgPageResponse;
import ody.soa.ouser.request.model.OrgCertificateDTO;
import ody.soa.ouser.request.model.OrgContactsDTO;
import ody.soa.util.PageResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring bean and as an SOA provider of OrgService, so each public method is a
 * remote entry point. Most validation failures come back as error OutputDTOs from
 * SoaUtil.resultError rather than as exceptions.
 */
@Service("orgService")
@SoaServiceRegister(interfaceClass = OrgService.class)
public class OrgServiceImpl implements OrgService {

    private static final Logger logger = LogUtils.getLogger(OrgServiceImpl.class);

    /**
     * Address type that upsertOrgInfo writes on, and uses to find, the organization address.
     * queryOrgAddress does not filter by it, so it returns addresses of every type.
     */
    public static final int orgAddrType = 2;

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private OrgCertificateMapper orgCertificateMapper;

    @Autowired
    private OrgContactsMapper orgContactsMapper;

    @Autowired
    private OrgAddressMapper orgAddressMapper;

    @Autowired
    private OrgInfoMapper orgInfoMapper;

    @Autowired
    private EnterpriseOrgInfoMapper enterpriseOrgInfoMapper;

    @Autowired
    private EnterpriseMapper enterpriseMapper;

    @Autowired
    private StoreClient storeClient;

    /**
     * First argument of each preSignFileUrl call made for a private certificate file.
     */
    @Value("${api.presignfileurl}")
    private String apiPresignfileUrl;

    /**
     * Third argument of each preSignFileUrl call, passed alongside apiPresignfileUrl.
     */
    @Value("${api.presignfileurltime}")
    private Long apiPresignfileurlTime;

    @Resource
    private OssService ossService;

    @Autowired
    private EnterpriseManage enterpriseManage;

    /**
     * Creates (operationType 1) or updates (operationType 2) one organization and returns its id.
     * It runs in the ouserTxManage transaction with rollback on any exception. A failed
     * certificate write, or a failed remote sync at the end, therefore undoes the department,
     * address, info, contact and enterprise rows written before it.
     */
    @Override
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public OutputDTO<Long> upsertOrgInfo(InputDTO<OrgUpsertRequest> inputDTO) {
        if (inputDTO == null || inputDTO.getData() == null) {
            return SoaUtil.resultError("更新组织/创建入参不能为空");
        }
        OrgUpsertRequest data = inputDTO.getData();
        // Each of these checks returns an error result before any row is written. orgType and
        // isAvailable are required in both modes, and orgId only for updates.
        if (data.getOperationType() == null) {
            return SoaUtil.resultError("未指定操作类型");
        }
        if (data.getOrgType() == null) {
            return SoaUtil.resultError("orgType不能为空");
        }
        if (data.getOperationType() == 2 && data.getOrgId() == null) {
            return SoaUtil.resultError("更新操作,orgId不能为空");
        }
        if (data.getIsAvailable() == null) {
            return SoaUtil.resultError("isAvailable不能为空");
        }
        // Both flags are taken before NORMAL orgs are relabelled below, so enterpriseFlag stays
        // false for a NORMAL request. Such orgs skip certificate handling, the department id of 1
        // and the remote sync.
        boolean enterpriseFlag = data.getOrgType().equals(DepartmentTypeEnum.ENTERPRISE.getValue());
        boolean normalFlag = data.getOrgType().equals(DepartmentTypeEnum.NORMAL.getValue());
        if (normalFlag) {
            // 区域机构组织按企业类型存储
            data.setOrgType(DepartmentTypeEnum.ENTERPRISE.getValue());
        }
        // 设置租户标识，未传时走默认
        Long companyId = inputDTO.getCompanyId() != null ? inputDTO.getCompanyId() : SystemContext.getCompanyId() == null ? CommonConstant.COMPANY_ID : SystemContext.getCompanyId();
        // companyId falls back from the request, to SystemContext, to CommonConstant.COMPANY_ID.
        // It is written into SystemContext only when the context holds none, so an existing
        // context value is never replaced here, even if the request carries a different id.
        if (SystemContext.getCompanyId() == null) {
            SystemContext.setCompanyId(companyId);
        }

        // Checked with normalFlag because, after the relabel, data.getOrgType() reads ENTERPRISE
        // for both kinds.
        if (normalFlag && data.getParentOrgId() == null) {
            return SoaUtil.resultError("更新/创建区域机构组织,上级组织ID(企业ID)不能为空");
        }

        // Contacts may be absent, but if given there must be exactly one, with contactsType "1".
        // For example, two contacts, or one contact of type "2", are rejected.
        if (CollectionUtils.isNotEmpty(data.getContacts()) && (data.getContacts().size() != 1 || !"1".equals(data.getContacts().get(0).getContactsType()))) {
            return SoaUtil.resultError("当前仅支持添加一个常用联系人");
        }

        // 设置默认系统来源
        if (StringUtils.isBlank(data.getSystemSource())) {
            // The system source also prefixes the generated orgCode and decides whether the remote
            // sync at the end runs.
            data.setSystemSource("MDT");
        }

        // 设置 po
        OrgInfoPO orgInfoPO = new OrgInfoPO();
        OrgAddressPO orgAddressPO = new OrgAddressPO();
        UDepartmentVO departmentParam = new UDepartmentVO();
        OrgContactsPO orgContactsPO = new OrgContactsPO();
        EnterpriseOrgInfoPO enterpriseOrgInfoPO = new EnterpriseOrgInfoPO();
        // The enterprise record is keyed by orgId and mirrors the org's code, status, coordinates,
        // address and contact fields, all filled in below.
        enterpriseOrgInfoPO.setCompanyId(companyId);
        // Certificates are only sorted into inserts and updates during validation and are written
        // after the org rows. An error return inside the loop therefore leaves nothing written.
        List<OrgCertificatePO> addCertList = new ArrayList<>();
        List<OrgCertificatePO> updateCertList = new ArrayList<>();

        // 创建 or 更新，设置 id
        if (data.getOperationType() == 1) {
            // New ids come from RedisSEQ. The orgCode is systemSource, then today's yyyyMMdd, then
            // getRandomNum(6); for source "MDT" the code starts with "MDT" followed by the 8-digit
            // day. Level 1 is replaced below when a parent is given.
            data.setOrgId(RedisSEQ.UUID(null));
            String currentDayStr = DateUtils.getCurrentDayStr("yyyyMMdd");
            orgInfoPO.setOrgCode(data.getSystemSource() + currentDayStr + PassWordUtils.getRandomNum(6));
            orgInfoPO.setIsDeleted(0);
            orgInfoPO.setCompanyId(companyId);
            enterpriseOrgInfoPO.setLevel(1);
        } else if (data.getOperationType() == 2) {
            // 查询是否存在该组织架构
            OrgInfoPO orgInfoCheck = orgInfoMapper.get(new Q("id").eq("id", data.getOrgId()).eq("is_deleted", 0));
            // An update requires a live org (is_deleted 0); an unknown or deleted id returns an
            // error before anything is written.
            if (orgInfoCheck == null) {
                return SoaUtil.resultError("更新操作,该orgId不存在" + data.getOrgId());
            }
        }

        // entityId 设置为 orgInfo 表的 id，即 orgId
        departmentParam.setEntityType(data.getOrgType());
        // For NORMAL orgs entityType already reads ENTERPRISE. The department is always built as
        // available and not deleted, whatever isAvailable says.
        departmentParam.setEntityId(data.getOrgId());
        departmentParam.setEntityName(data.getOrgName());
        departmentParam.setCompanyId(companyId);
        departmentParam.setIsAvailable(1);
        departmentParam.setIsDeleted(0);

        orgInfoPO.setId(data.getOrgId());
        orgInfoPO.setOrgName(data.getOrgName());

        // isAvailable drives both the org's availability and the enterprise businessStatus.
        orgInfoPO.setIsAvailable(data.getIsAvailable());
        enterpriseOrgInfoPO.setOrgId(orgInfoPO.getId());
        enterpriseOrgInfoPO.setOrgCode(orgInfoPO.getOrgCode());
        enterpriseOrgInfoPO.setBusinessStatus(data.getIsAvailable());
        // Coordinates are parsed as BigDecimal. A missing or non-numeric value throws, and both
        // coordinates are then stored as null together, even if only one was bad. The unparsed
        // values still go to the address row below.
        try {
            enterpriseOrgInfoPO.setLongitude(new BigDecimal(data.getLongitude()));
            enterpriseOrgInfoPO.setLatitude(new BigDecimal(data.getLatitude()));
        } catch (Exception e) {
            enterpriseOrgInfoPO.setLongitude(null);
            enterpriseOrgInfoPO.setLatitude(null);
        }
        // 只有在创建时生效
        if (data.getParentOrgId() != null && data.getOperationType() == 1) {

            // Parent handling runs only on create, so an update never changes level, parentOrgCode
            // or the parent link. The parent must exist both as org info and as an enterprise
            // record.
            OrgInfoPO orgInfoParent = orgInfoMapper.get(new Q("id", "orgCode").eq("id", data.getParentOrgId()));
            if (orgInfoParent == null) {
                return SoaUtil.resultError("上级组织ID(企业ID)数据异常,请检查");
            }
            // 去查询上级企业层级
            EnterpriseOrgInfoPO enterpriseOrgInfoPOParent = enterpriseOrgInfoMapper.get(new Q("org_id", "level").eq("org_id", data.getParentOrgId()));
            if (enterpriseOrgInfoPOParent == null) {
                return SoaUtil.resultError("上级企业不存在");
            }
            // Level grows by one per parent, so a parent at level 5 is refused. For example,
            // parent level 3 gives this org level 4, and the deepest allowed org is level 5.
            if (enterpriseOrgInfoPOParent.getLevel() == 5) {
                return SoaUtil.resultError("企业层级最大不能超过5级");
            }
            enterpriseOrgInfoPO.setLevel(enterpriseOrgInfoPOParent.getLevel() + 1);
            orgInfoPO.setParentOrgCode(orgInfoParent.getOrgCode());

            // Finds the department that links the parent org as an ENTERPRISE entity; its id
            // becomes departmentParam.id for relDepartmentToOrgWithTx. Without a parent, an
            // enterprise org gets department id 1 in the next branch, and a NORMAL org always has
            // a parent because of the earlier check.
            UDepartmentVO department = departmentService.get(
                    new Q("id", "entityId", "entityType", "code")
                            .eq("entityType", DepartmentTypeEnum.ENTERPRISE.getValue())
                            .eq("entityId", orgInfoParent.getId()));
            if (department == null) {
                return SoaUtil.resultError("组织架构department记录丢失");
            }

            // 企业模块记录的 是企业架构id 也就是源orgInfo的id
            enterpriseOrgInfoPO.setParentEnterpriseId(orgInfoParent.getId());
            // 上级部门ID
            departmentParam.setId(department.getId());
        } else if (enterpriseFlag) {
            // 如果 enterprise 类型，则直接设置为1
            departmentParam.setId(1L);
        }

        // 处理资质
        List<OrgCertificateDTO> certificates = data.getCertificates();
        // Existing certificates of this org are keyed by certificateType, so each incoming
        // certificate either updates the row of its type or becomes a new row. Collectors.toMap
        // throws IllegalStateException if the org already holds two rows of one type. On create
        // the fresh id has no rows, so every certificate goes to addCertList.
        if (CollectionUtils.isNotEmpty(certificates) && enterpriseFlag) {

            List<MerchantOrgCertificateResultVO> merchantOrgCertificateResultVOS = orgCertificateMapper.queryOrgCertificateByOrgId(data.getOrgId());
            Map<String, MerchantOrgCertificateResultVO> existCertMap = merchantOrgCertificateResultVOS.stream().collect(Collectors.toMap(MerchantOrgCertificateResultVO::getCertificateType, Function.identity()));

            for (OrgCertificateDTO certificate : certificates) {
                // Entries without a type are skipped, not rejected.
                if (certificate.getCertificateType() == null) {
                    continue;
                }
                if (CertificateTypeEnum.BUSINESS_LICENCE.getValue().equals(certificate.getCertificateType())
                        || CertificateTypeEnum.DRUG_BUSINESS_LICENCE.getValue().equals(certificate.getCertificateType())) {
                    // 若是长期有效 默认为20年
                    if (certificate.getPeriodType() != null && 1 == certificate.getPeriodType() && certificate.getPeriodEnd() == null) {
                        // A long-term licence (periodType 1) with no end date is given a begin of
                        // now and an end exactly 20 calendar years later. Any end date the caller
                        // sent is kept as is.
                        certificate.setPeriodBegin(new Date());
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, 20);
                        certificate.setPeriodEnd(calendar.getTime());
                    }

                    // Business and drug business licences must end with an end date once the
                    // long-term default has been applied. Other certificate types may omit it.
                    if (certificate.getPeriodEnd() == null) {
                        return SoaUtil.resultError("营业执照和药品经营许可证,需要传入有效期");
                    }
                }

                MerchantOrgCertificateResultVO merchantOrgCertificateResultVO = existCertMap.get(certificate.getCertificateType());

                // Any existing rows with this number and type block the save, unless this org
                // already has a certificate of that type and is among the owning orgs, which is a
                // re-save of its own number. A number held only by other orgs, or one found while
                // this org has no certificate of that type, returns the error.
                if (StringUtils.isNotEmpty(certificate.getCertificateNo())) {
                    List<OrgCertificatePO> orgCertificateCheck = orgCertificateMapper.queryEnterpriseCertificateByOrgId(certificate.getCertificateNo(), certificate.getCertificateType());
                    if (CollectionUtils.isNotEmpty(orgCertificateCheck)) {
                        List<Long> exitsOrgIds = orgCertificateCheck.stream().map(OrgCertificatePO::getOrgId).collect(Collectors.toList());
                        if (merchantOrgCertificateResultVO == null || !exitsOrgIds.contains(data.getOrgId())) {
                            String content = CertificateTypeEnum.getCertificateNameByValue(certificate.getCertificateType()).getContent();
                            return SoaUtil.resultError("该" + content + "编号已注册");
                        }
                    }
                }

                // Id, flags and audit user are set after the copy, so they replace copied values.
                // Inserts also get orgId, while updates match the existing row by id alone.
                OrgCertificatePO orgCertificatePO = new OrgCertificatePO();
                BeanUtils.copyProperties(certificate, orgCertificatePO);
                orgCertificatePO.setIsAvailable(1);
                orgCertificatePO.setIsDeleted(0);
                if (merchantOrgCertificateResultVO != null) {
                    orgCertificatePO.setId(merchantOrgCertificateResultVO.getId());
                    orgCertificatePO.setUpdateUserid(inputDTO.getUserid());
                    updateCertList.add(orgCertificatePO);
                } else {
                    orgCertificatePO.setOrgId(data.getOrgId());
                    orgCertificatePO.setCreateUserid(inputDTO.getUserid());
                    addCertList.add(orgCertificatePO);
                }
            }
        }

        // The address row always carries type orgAddrType and stores the coordinates as given,
        // unlike the parsed enterprise copy.
        orgAddressPO.setOrgId(data.getOrgId());
        orgAddressPO.setAddressType(orgAddrType);
        orgAddressPO.setLatitude(data.getLatitude());
        orgAddressPO.setLongitude(data.getLongitude());

        // 地址码超过9位时截取前9位
        Long provinceCode = data.getProvinceCode();
        Long cityCode = data.getCityCode();
        Long regionCode = data.getRegionCode();
        // Codes longer than nine digits keep their first nine; for example, 1234567890 becomes
        // 123456789. The trimmed codes go to both the address row and the enterprise contact
        // fields.
        if (provinceCode != null && String.valueOf(provinceCode).length() > 9) {
            provinceCode = Long.parseLong(String.valueOf(provinceCode).substring(0, 9));
        }
        if (cityCode != null && String.valueOf(cityCode).length() > 9) {
            cityCode = Long.parseLong(String.valueOf(cityCode).substring(0, 9));
        }
        if (regionCode != null && String.valueOf(regionCode).length() > 9) {
            regionCode = Long.parseLong(String.valueOf(regionCode).substring(0, 9));
        }

        orgAddressPO.setProvinceCode(provinceCode);
        orgAddressPO.setCityCode(cityCode);
        orgAddressPO.setRegionCode(regionCode);
        enterpriseOrgInfoPO.setContactRegionCode(regionCode);
        enterpriseOrgInfoPO.setContactCityCode(cityCode);
        enterpriseOrgInfoPO.setContactProvinceCode(provinceCode);
        enterpriseOrgInfoPO.setContactDetailAddress(data.getDetailAddress());
        orgAddressPO.setDetailAddress(data.getDetailAddress());
        orgAddressPO.setUpdateUserid(inputDTO.getUserid());

        // With no contacts, an empty DTO is copied, so the contact name and mobile in the
        // enterprise record become null.
        OrgContactsDTO contacts = (CollectionUtils.isNotEmpty(data.getContacts()) ? data.getContacts().get(0) : new OrgContactsDTO());
        BeanUtils.copyProperties(contacts, orgContactsPO);
        enterpriseOrgInfoPO.setContactMobileNo(contacts.getMobileNo());
        enterpriseOrgInfoPO.setContactName(contacts.getName());
        // 更新时 创建人无法记录
        orgInfoPO.setUpdateUserid(inputDTO.getUserid());
        departmentParam.setUpdateUserid(inputDTO.getUserid());

        orgContactsPO.setOrgId(data.getOrgId());
        orgContactsPO.setUpdateUserid(inputDTO.getUserid());
        // Create path: the department link is written first, then the address, org info, main
        // contact and enterprise rows, all within the surrounding transaction. The contact is
        // always marked as main.
        if (data.getOperationType() == 1) {
            // 操作类型 1为创建
            // 地址
            orgAddressPO.setIsAvailable(1);
            orgAddressPO.setIsDeleted(0);
            orgAddressPO.setCompanyId(companyId);
            orgAddressPO.setCreateUserid(inputDTO.getUserid());
            // 机构信息
            orgInfoPO.setThirdOrgCode(data.getThirdOrgCode());
            orgInfoPO.setCreateUserid(inputDTO.getUserid());
            orgInfoPO.setDataSource(data.getDataSource());
            orgInfoPO.setOrgType(data.getOrgType().toString());
            // 组织架构部门
            departmentParam.setCreateUserid(inputDTO.getUserid());
            departmentParam.setCompanyId(companyId);
            // 联系人
            orgContactsPO.setCreateUserid(inputDTO.getUserid());
            orgContactsPO.setIsAvailable(1);
            orgContactsPO.setIsDeleted(0);
            orgContactsPO.setIsMain(1);
            orgContactsPO.setCompanyId(companyId);

            departmentService.relDepartmentToOrgWithTx(departmentParam);

            orgAddressMapper.add(new InsertParam(orgAddressPO));
            orgInfoMapper.add(new InsertParam(orgInfoPO));
            orgContactsMapper.add(new InsertParam(orgContactsPO));
            enterpriseOrgInfoMapper.add(new InsertParam(enterpriseOrgInfoPO));
        } else if (data.getOperationType() == 2) {
            // Update path: org info and the enterprise record are updated by id and org_id, and
            // the department name follows the new orgName.
            orgInfoMapper.update(new UpdateParam(orgInfoPO, true).eq("id", orgInfoPO.getId()));
            departmentService.updateNameByOrgName(orgInfoPO.getId(), orgInfoPO.getOrgName());
            enterpriseOrgInfoMapper.update(new UpdateParam(enterpriseOrgInfoPO, true).eq("org_id", enterpriseOrgInfoPO.getOrgId()));

            OrgAddressDTO orgAddressDTO = new OrgAddressDTO();
            orgAddressDTO.setCompanyId(companyId);
            orgAddressDTO.setOrgId(data.getOrgId());
            orgAddressDTO.setAddressType(orgAddrType);
            // Looks up the first address of type orgAddrType for this org and tenant and updates
            // it by id. If none exists, a new available row is inserted with the create-time
            // defaults, minus the create user.
            List<MerchantOrgAddressResultVO> merchantOrgAddressResultVOS = orgAddressMapper.queryOrgAddressByOrg(orgAddressDTO);
            if (CollectionUtils.isNotEmpty(merchantOrgAddressResultVOS)) {
                orgAddressMapper.update(new UpdateParam(orgAddressPO, true).eq("id", merchantOrgAddressResultVOS.get(0).getId()));
            } else {
                orgAddressPO.setIsAvailable(1);
                orgAddressPO.setIsDeleted(0);
                orgAddressPO.setCompanyId(companyId);
                orgAddressMapper.add(new InsertParam(orgAddressPO));
            }

            // Only a live main contact is matched and then overwritten with the incoming contact.
            // Without one, a new main contact row is inserted.
            OrgContactsPO contactsPO = orgContactsMapper.get(new Q("id", "orgId").eq("isMain", 1).eq("orgId", data.getOrgId()).eq("is_deleted", 0));
            if (contactsPO != null) {
                orgContactsMapper.update(new UpdateParam(orgContactsPO, true).eq("id", contactsPO.getId()));
            } else {
                orgContactsPO.setIsAvailable(1);
                orgContactsPO.setIsDeleted(0);
                orgContactsPO.setCompanyId(companyId);
                orgContactsPO.setIsMain(1);
                orgContactsMapper.add(new InsertParam(orgContactsPO));
            }
        }

        // 资质
        if (CollectionUtils.isNotEmpty(addCertList)) {
            // Certificates are written after the org rows in both paths, and batch updates match
            // on id.
            orgCertificateMapper.batchAdd(new BatchInsertParam(addCertList));
        }

        if (CollectionUtils.isNotEmpty(updateCertList)) {
            orgCertificateMapper.batchUpdate(new BatchUpdateParam(updateCertList, true).eqField("id"));
        }

        // 远程调用接口同步数据
        if (enterpriseFlag && SyncSystemSourceEnum.MDT.getCode().equals(data.getSystemSource())) {
            // Only enterprise orgs from the MDT source are pushed through storeClient.editChain,
            // using the already modified request (generated orgId, defaulted source and period
            // dates). A failed result throws OdyBusinessException, and rollbackFor then rolls back
            // everything written above.
            logger.info("调用远程医疗同步企业入参: {}", JSON.toJSONString(data));
            OrgNotifyResult orgNotifyResult = storeClient.editChain(data);
            if (!orgNotifyResult.getSuccess()) {
                logger.info("调用远程医疗同步企业出参: {}", JSON.toJSONString(orgNotifyResult));
                String message = "调用远程医疗同步企业失败:" + orgNotifyResult.getMessage();
                throw new OdyBusinessException("150000", message);
            }
        }
        // Returns the org id, which on create is the newly generated one.
        return SoaUtil.resultSucess(data.getOrgId());
    }

    /**
     * Paged org list. param is the same object as inputDTO.getData(), so the certificate default,
     * the page defaults and the checkParam changes all reach listOrgInfoMDT and remain on the
     * caller's request.
     */
    @Override
    public OutputDTO<PageResponse<OrgPageResponse>> getListOrgInfo(InputDTO<OrgQueryRequest> inputDTO) {
        if (inputDTO == null || inputDTO.getData() == null) {
            return SoaUtil.resultError("查询入参不能为空");
        }
        PageResponse<OrgPageResponse> pageResponse = new PageResponse<>();
        pageResponse.setListObj(new ArrayList<>());

        OrgQueryRequest param = inputDTO.getData();
        // certificateState 3 with no day count defaults to a 30-day window; other states leave the
        // day count null.
        if (param.getCertificateState() != null && param.getCertificateState().equals(3) && param.getCertificateExpiredDay() == null) {
            param.setCertificateExpiredDay(30);
        }
        // Each missing paging value takes its default.
        if (param.getCurrentPage() == null) {
            param.setCurrentPage(1);
        }
        if (param.getItemsPerPage() == null) {
            param.setItemsPerPage(10);
        }
        checkParam(param);
        // PageHelper applies the page to the next query issued on this thread, so nothing may
        // query between startPage and listOrgInfoMDT. The result is then a Page that carries the
        // total, which is why the cast holds.
        PageHelper.startPage(param.getCurrentPage(), param.getItemsPerPage());
        Page<OrgPageResponse> page = (Page<OrgPageResponse>) orgInfoMapper.listOrgInfoMDT(inputDTO.getData());
        // An empty page leaves the total unset and listObj as the empty list created above.
        if (page != null && CollectionUtils.isNotEmpty(page.getResult())) {
            getOrgCount(page.getResult());
            pageResponse.setTotal(page.getTotal());
            pageResponse.setListObj(page.getResult());
        }
        return SoaUtil.resultSucess(pageResponse);
    }

    /**
     * Fills the filter defaults shared by the paged and export lists; a null param is ignored.
     */
    void checkParam(OrgQueryRequest param) {
        if (param == null) {
            return;
        }
        // isAvailable 映射为 businessStatus
        if (param.getIsAvailable() != null) {
            param.setBusinessStatus(param.getIsAvailable());
        }

        // 数据来源默认MDT
        if (CollectionUtils.isEmpty(param.getDataSources())) {
            // An empty or null dataSources list defaults to MDT alone, so other sources appear
            // only when asked for.
            param.setDataSources(Arrays.asList(DataSourceEnum.MDT.getCode()));
        }
        // 未指定层级时按组织类型设置层级
        if (param.getLevel() != null) {
            // An explicit level wins. Otherwise ENTERPRISE filters to level 1 and NORMAL to level
            // 2, the levels upsertOrgInfo gives top-level enterprises and their direct children;
            // with neither type, the level stays null.
            param.setLevel(param.getLevel());
        } else if (param.getOrgType() != null && Objects.equals(DepartmentTypeEnum.ENTERPRISE.getValue(), param.getOrgType())) {
            param.setLevel(1);
        } else if (param.getOrgType() != null && Objects.equals(DepartmentTypeEnum.NORMAL.getValue(), param.getOrgType())) {
            param.setLevel(2);
        }
    }

    /**
     * Adds enterprise and merchant relation counts to each row in place. Only ENTERPRISE rows are
     * queried, yet every row is first reset to 0, so other types always show 0. A duplicate id in
     * either count result would make toMap throw.
     */
    private void getOrgCount(List<OrgPageResponse> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            List<Long> orgIds = list.stream().filter(a -> a.getOrgType().equals(DepartmentTypeEnum.ENTERPRISE.getValue())).map(OrgPageResponse::getOrgId).collect(Collectors.toList());
            List<EnterpriseVO> enterpriseCount = enterpriseMapper.getRelEnterpriseCountsByOrgIds(orgIds);
            List<EnterpriseVO> merchantCount = enterpriseMapper.getRelMerchantCountsByOrgIds(orgIds);
            Map<Long, Integer> enterpriseCountMap = enterpriseCount.stream().collect(Collectors.toMap(EnterpriseVO::getId, EnterpriseVO::getRelOrgCounts));
            Map<Long, Integer> merchantCountMap = merchantCount.stream().collect(Collectors.toMap(EnterpriseVO::getId, EnterpriseVO::getRelOrgCounts));
            // A row missing from a count result keeps 0. For example, an enterprise with 3 related
            // enterprises and no merchants ends with orgCount 3 and merchantCount 0.
            list.forEach(a -> {
                a.setOrgCount(0);
                a.setMerchantCount(0);
                if (enterpriseCountMap.containsKey(a.getOrgId())) {
                    a.setOrgCount(enterpriseCountMap.get(a.getOrgId()));
                }
                if (merchantCountMap.containsKey(a.getOrgId())) {
                    a.setMerchantCount(merchantCountMap.get(a.getOrgId()));
                }
            });
        }
    }

    /**
     * Builds one org's detail from getMdtOrgInfoById. Address, coordinates and contact are then
     * overridden from the enterprise record when one exists, and certificates are attached last.
     */
    @Override
    public OutputDTO<OrgDetailResponse> getDetailById(InputDTO<OrgDetailQueryRequest> inputDTO) {
        if (inputDTO == null || inputDTO.getData() == null || inputDTO.getData().getOrgId() == null) {
            return SoaUtil.resultError("查询入参不能为空");
        }

        Long orgId = inputDTO.getData().getOrgId();
        OrgDetailResponse orgDetailResponse = orgInfoMapper.getMdtOrgInfoById(orgId);

        if (orgDetailResponse == null) {
            return SoaUtil.resultError("根据组织架构ID未查询到有效组织");
        }

        // When the enterprise record exists, a single contact of type "1" replaces whatever
        // contacts the base query returned. Coordinates are turned back into strings, with null
        // staying null.
        EnterpriseOrgInfoPO enterpriseOrgInfoPOParent = enterpriseOrgInfoMapper.get(new Q().selectAll().eq("org_id", orgId));
        if (enterpriseOrgInfoPOParent != null) {
            orgDetailResponse.setProvinceCode(enterpriseOrgInfoPOParent.getContactProvinceCode());
            orgDetailResponse.setCityCode(enterpriseOrgInfoPOParent.getContactCityCode());
            orgDetailResponse.setRegionCode(enterpriseOrgInfoPOParent.getContactRegionCode());
            orgDetailResponse.setDetailAddress(enterpriseOrgInfoPOParent.getContactDetailAddress());
            orgDetailResponse.setLongitude(enterpriseOrgInfoPOParent.getLongitude() != null ? enterpriseOrgInfoPOParent.getLongitude().toString() : null);
            orgDetailResponse.setLatitude(enterpriseOrgInfoPOParent.getLatitude() != null ? enterpriseOrgInfoPOParent.getLatitude().toString() : null);
            // 设置将企业联系人设置为默认联系人
            OrgContactsDTO orgContactsDTO = new OrgContactsDTO();
            orgContactsDTO.setContactsType("1");
            orgContactsDTO.setName(enterpriseOrgInfoPOParent.getContactName());
            orgContactsDTO.setMobileNo(enterpriseOrgInfoPOParent.getContactMobileNo());
            orgContactsDTO.setEmail(enterpriseOrgInfoPOParent.getContactEmail());
            orgContactsDTO.setDetailAddress(enterpriseOrgInfoPOParent.getContactDetailAddress());
            orgDetailResponse.setContacts(Arrays.asList(orgContactsDTO));
        }
        // 设置证照
        List<MerchantOrgCertificateResultVO> orgCert = orgCertificateMapper.queryOrgCertificateByOrgId(orgId);
        // A private certificate (isPrivate 1) with a file path gets a presigned completeFileUrl,
        // and the first character of the stored path is dropped before signing. Other certificates
        // keep only fileUrl.
        List<OrgCertificateDTO> orgCertificateDTOS = com.calvatro.util.BeanUtils.copyList(orgCert, OrgCertificateDTO.class);
        for (OrgCertificateDTO vo : orgCertificateDTOS) {
            if (StringUtils.isNotEmpty(vo.getFileUrl()) && null != vo.getIsPrivate() && vo.getIsPrivate() == 1) {
                String url = ossService.preSignFileUrl(apiPresignfileUrl, vo.getFileUrl().substring(1), apiPresignfileurlTime, true).toString();
                vo.setCompleteFileUrl(url);
            }
        }
        orgDetailResponse.setCertificates(orgCertificateDTOS);
        return SoaUtil.resultSucess(orgDetailResponse);
    }

    /**
     * Unpaged variant of getListOrgInfo for export. The request is copied into a fresh
     * OrgQueryRequest, so the defaults and checkParam apply without altering the caller's object,
     * and every matching row is returned with counts.
     */
    @Override
    public OutputDTO<List<OrgPageResponse>> getExportListOrgInfo(InputDTO<OrgExportQueryRequest> inputDTO) {
        if (inputDTO == null || inputDTO.getData() == null) {
            return SoaUtil.resultError("查询入参不能为空");
        }

        OrgQueryRequest param = new OrgQueryRequest();
        BeanUtils.copyProperties(inputDTO.getData(), param);
        if (param.getCertificateState() != null && param.getCertificateState().equals(3) && param.getCertificateExpiredDay() == null) {
            param.setCertificateExpiredDay(30);
        }
        checkParam(param);

        List<OrgPageResponse> orgPageResponses = orgInfoMapper.listOrgInfoMDT(param);
        getOrgCount(orgPageResponses);
        return SoaUtil.resultSucess(orgPageResponses);
    }

    @Override
    public OutputDTO<Integer> queryOrgCertificateWarn(InputDTO<OrgCertificateWarnQueryRequest> inputDTO) {
        logger.info("查询存在证照预警的企业数量接收参数: {}", JSON.toJSONString(inputDTO));
        OutputDTO<Integer> outputDTO = new OutputDTO<>();
        // 校验
        Integer warnDays = inputDTO.getData().getWarnDays();

        if (warnDays == null) {
            outputDTO.setCode("105028");
            outputDTO.setFlag(Boolean.FALSE);
            outputDTO.setErrorMessage("必填参数不能为空！");
            return outputDTO;
        }

        Integer certificateWarnNumber = orgCertificateMapper.countEnterpriseCertificateWarnNumber(warnDays);
        outputDTO.setCode("0");
        outputDTO.setFlag(Boolean.TRUE);
        outputDTO.setData(certificateWarnNumber);
        return outputDTO;
    }

    @Override
    public OutputDTO<List<OrgCertificateQueryResponse>> queryOrgCertificateList(InputDTO<OrgCertificateQueryRequest> inputDTO) {
        logger.info("查询企业证照列表接收参数: {}", JSON.toJSONString(inputDTO));
        OutputDTO<List<OrgCertificateQueryResponse>> outputDTO = new OutputDTO<>();

        EnterpriseCertificateDTO dto = inputDTO.getData().copyTo(new EnterpriseCertificateDTO());

        List<OrgCertificateQueryResponse> list = orgCertificateMapper.queryEnterpriseCertificateList(dto);
        for (OrgCertificateQueryResponse vo : list) {
            if (StringUtils.isNotEmpty(vo.getFileUrl()) && null != vo.getIsPrivate() && vo.getIsPrivate() == 1) {
                String url = ossService.preSignFileUrl(apiPresignfileUrl, vo.getFileUrl().substring(1), apiPresignfileurlTime, true).toString();
                vo.setCompleteFileUrl(url);
            }
        }

        outputDTO.setCode("0");
        outputDTO.setFlag(Boolean.TRUE);
        outputDTO.setData(list);
        return outputDTO;
    }

    @Override
    public OutputDTO<PageResponse<OrgCertificateWarningResponse>> queryOrgCertificateWarningList(InputDTO<OrgCertificateWarningQueryRequest> inputDTO) {
        OrgCertificateWarningQueryRequest param = inputDTO.getData();

        PageResponse<OrgCertificateWarningResponse> pageResponse = new PageResponse<>();
        pageResponse.setListObj(new ArrayList<>());

        // Each missing paging value takes its default.
        if (param.getCurrentPage() == null) {
            param.setCurrentPage(1);
        }
        if (param.getItemsPerPage() == null) {
            param.setItemsPerPage(10);
        }
        PageHelper.startPage(param.getCurrentPage(), param.getItemsPerPage());
        Page<OrgCertificateWarningResponse> page = (Page<OrgCertificateWarningResponse>) orgCertificateMapper.queryEnterpriseCertificateWarningList(inputDTO.getData());
        if (page != null && CollectionUtils.isNotEmpty(page.getResult())) {
            // Presigning runs only on the rows of the current page.
            for (OrgCertificateWarningResponse vo : page.getResult()) {
                if (StringUtils.isNotEmpty(vo.getFileUrl()) && null != vo.getIsPrivate() && vo.getIsPrivate() == 1) {
                    String url = ossService.preSignFileUrl(apiPresignfileUrl, vo.getFileUrl().substring(1), apiPresignfileurlTime, true).toString();
                    vo.setCompleteFileUrl(url);
                }
            }
            pageResponse.setListObj(page.getResult());
            pageResponse.setTotal(page.getTotal());
        }
        return SoaUtil.resultSucess(pageResponse);
    }

    @Override
    public OutputDTO<List<OrgAddressQueryResponse>> queryOrgAddress(InputDTO<OrgAddressQueryRequest> inputDTO) {
        Long orgId = inputDTO.getData().getOrgId();
        Long companyId = inputDTO.getCompanyId() != null ? inputDTO.getCompanyId() : SystemContext.getCompanyId() == null ? CommonConstant.COMPANY_ID : SystemContext.getCompanyId();
        OrgAddressDTO orgAddressDTO = new OrgAddressDTO();
        orgAddressDTO.setOrgId(orgId);
        orgAddressDTO.setCompanyId(companyId);

        List<MerchantOrgAddressResultVO> list = orgAddressMapper.queryOrgAddressByOrg(orgAddressDTO);
        if (CollectionUtils.isEmpty(list)) {
            return SoaUtil.resultSucess(new ArrayList<>());
        }

        List<OrgAddressQueryResponse> res = com.calvatro.util.BeanUtils.copyList(list, OrgAddressQueryResponse.class);
        return SoaUtil.resultSucess(res);
    }

    @Override
    public OutputDTO<List<OrgPageResponse>> queryOrgInfoByCondition(InputDTO<OrgInfoQueryByConditionRequest> inputDTO) {
        List<Long> orgIds = inputDTO.getData().getOrgIds();
        if (CollectionUtils.isEmpty(orgIds)) {
            return SoaUtil.resultSucess(new ArrayList<>());
        }
        List<OrgPageResponse> list = orgInfoMapper.queryOrgInfoByCondition(orgIds);
        return SoaUtil.resultSucess(list);
    }

    @Override
    public OutputDTO<Integer> bindEnterprise(InputDTO<EnterpriseBindRequest> inputDTO) {
        Objects.requireNonNull(inputDTO, "参数不能为空");
        Objects.requireNonNull(inputDTO.getData(), "参数不能为空");
        EnterpriseBindRequest data = inputDTO.getData();
        if (data.getEnterpriseId() == null || CollectionUtils.isEmpty(data.getEnterpriseIdList())) {
            return SoaUtil.resultError("参数不能为空");
        }
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Integer result = null;
        try {
            result = this.enterpriseManage.bindEnterpriseWithTx(data.getEnterpriseId(), data.getEnterpriseIdList());
        } catch (OdyBusinessException e) {
            return SoaUtil.resultError(e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<Integer> unBindEnterprise(InputDTO<EnterpriseUnBindRequest> inputDTO) {
        Objects.requireNonNull(inputDTO, "参数不能为空");
        Objects.requireNonNull(inputDTO.getData(), "参数不能为空");
        EnterpriseUnBindRequest data = inputDTO.getData();
        if (data.getEnterpriseId() == null || CollectionUtils.isEmpty(data.getEnterpriseIdList())) {
            return SoaUtil.resultError("参数不能为空");
        }
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Integer result = null;
        try {
            result = this.enterpriseManage.unBindEnterpriseWithTx(data.getEnterpriseId(), data.getEnterpriseIdList());
        } catch (OdyBusinessException e) {
            return SoaUtil.resultError(e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<Integer> bindMerchant(InputDTO<MerchantBindRequest> inputDTO) {
        Objects.requireNonNull(inputDTO, "参数不能为空");
        Objects.requireNonNull(inputDTO.getData(), "参数不能为空");
        MerchantBindRequest data = inputDTO.getData();
        if (data.getEnterpriseId() == null || CollectionUtils.isEmpty(data.getMerchantIdList())) {
            return SoaUtil.resultError("参数不能为空");
        }
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Integer result = null;
        try {
            result = this.enterpriseManage.bindMerchantWithTx(data.getEnterpriseId(), data.getMerchantIdList());
        } catch (OdyBusinessException e) {
            return SoaUtil.resultError(e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<Integer> unBindMerchant(InputDTO<MerchantUnBindRequest> inputDTO) {
        Objects.requireNonNull(inputDTO, "参数不能为空");
        Objects.requireNonNull(inputDTO.getData(), "参数不能为空");
        MerchantUnBindRequest data = inputDTO.getData();
        if (data.getEnterpriseId() == null || CollectionUtils.isEmpty(data.getMerchantIdList())) {
            return SoaUtil.resultError("参数不能为空");
        }
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Integer result = null;
        try {
            result = this.enterpriseManage.unBindMerchantWithTx(data.getEnterpriseId(), data.getMerchantIdList());
        } catch (OdyBusinessException e) {
            return SoaUtil.resultError(e.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return SoaUtil.resultSucess(result);
    }
}
