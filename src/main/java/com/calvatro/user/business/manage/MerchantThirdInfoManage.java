/*
 * Creates merchants from third-party data in one transaction. It checks that the third-party code
 * is unique, inserts the merchant with a generated org code, and adds a department node for the
 * merchant under its enterprise's node. It then inserts the merchant's certificates with names
 * looked up from the certificate type enum. A failure at any step rolls the whole add back.
 * Updates go straight to the mapper.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.common.utils.PassWordUtils;
import com.calvatro.user.business.common.utils.SEQUtil;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.MerchantThirdInfoMapper;
import com.calvatro.user.business.dao.OrgCertificateMapper;
import com.calvatro.user.model.dto.MerchantThirdInfoInDTO;
import com.calvatro.user.model.enums.CertificateTypeEnum;
import com.calvatro.user.model.enums.DepartmentTypeEnum;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.MerchantOrgCertificateAddRequestVO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantThirdInfoManage {

    @Autowired
    private MerchantThirdInfoMapper merchantThirdInfoMapper;

    @Autowired
    private DepartmentMapper departmentMapper;

    @Autowired
    private OrgCertificateMapper orgCertificateMapper;

    /**
     * Adds the merchant (under the merchantId given, else a new id) with its department node and certificates.
     * A third-party code already used by a merchant fails with 130005.
     */
    @Transactional(rollbackFor = Exception.class)
    public Long addMerchantWithTx(MerchantThirdInfoInDTO inDTO) {
        // A blank third-party code skips the uniqueness check.
        if (StringUtils.isNotBlank(inDTO.getThirdOrgCode()) && merchantThirdInfoMapper.countMerchantByThirdOrgCode(inDTO.getThirdOrgCode()) > 0) {
            throw OdyExceptionFactory.businessException("130005", "三方编码已存在: " + inDTO.getThirdOrgCode());
        }
        if (inDTO.getMerchantId() == null) {
            // The generated id is written back into inDTO, so the merchant, department and
            // certificate rows below all share one id.
            inDTO.setMerchantId(SEQUtil.getUUID());
        }
        Long companyId = SystemContext.getCompanyId();
        // 编码: 系统来源 + 日期 + 6位随机数
        String orgCode = StringUtils.defaultIfBlank(inDTO.getSystemSource(), "MDT") + DateUtils.getCurrentDayStr("yyyyMMdd") + PassWordUtils.getRandomNum(6);
        // The merchant insert receives the DTO with its final merchantId, the built code and the
        // current company id.
        merchantThirdInfoMapper.addMerchant(inDTO, orgCode, companyId);

        // 挂在所属企业的组织架构下, 没有企业时挂在根节点 1 下
        UDepartmentPO enterprise = inDTO.getEnterpriseId() == null ? null : departmentMapper.get(new Q("id")
                .eq("entityType", DepartmentTypeEnum.ENTERPRISE.getValue()).eq("entityId", inDTO.getEnterpriseId()));
        UDepartmentPO department = new UDepartmentPO();
        // Example: an enterprise id with a matching enterprise department puts the merchant under
        // that department's id. An unknown enterprise, or none, falls back to parent 1.
        department.setParentId(enterprise == null ? 1L : enterprise.getId());
        department.setEntityType(DepartmentTypeEnum.MERCHANT.getValue());
        // queryMerchantOrgChannelListByDepartmentId reads this entityId back to find the
        // organisation behind a department.
        department.setEntityId(inDTO.getMerchantId());
        department.setEntityName(inDTO.getOrgName());
        department.setCompanyId(companyId);
        department.setIsAvailable(1);
        department.setIsDeleted(0);
        departmentMapper.add(new InsertParam(department));

        if (inDTO.getOrgCertificateList() != null) {
            for (MerchantOrgCertificateAddRequestVO certificate : inDTO.getOrgCertificateList()) {
                OrgCertificatePO po = new OrgCertificatePO();
                // Spring's BeanUtils copies into an existing PO. The orgId and name are
                // overwritten right after the copy.
                BeanUtils.copyProperties(certificate, po);
                po.setOrgId(inDTO.getMerchantId());
                // The name always comes from the type enum, never from the request.
                po.setCertificateName(CertificateTypeEnum.getCertificateNameByValue(certificate.getCertificateType()).getContent());
                po.setIsAvailable(1);
                po.setIsDeleted(0);
                orgCertificateMapper.add(new InsertParam(po));
            }
        }
        return inDTO.getMerchantId();
    }

    /**
     * Updates the given fields of the merchant inDTO.merchantId.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantWithTx(MerchantThirdInfoInDTO inDTO) {
        merchantThirdInfoMapper.updateMerchant(inDTO);
    }
}
