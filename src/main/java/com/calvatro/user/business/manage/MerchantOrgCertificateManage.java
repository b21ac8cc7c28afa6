/*
 * Manages an organisation's certificates on top of the generic EntityService, which works through
 * the certificate mapper that getMapper hands it. Adds fill in the certificate name from the type
 * configuration, the current company and the available and not-deleted flags, then insert through
 * the inherited addWithTx. Batch edits send items without an id down that add path and all other
 * items to a six-column update. Reads are unpaged.
 */
package com.calvatro.user.business.manage;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgCertificateMapper;
import com.calvatro.user.business.manage.impl.OrgCertificateTypeConfigServiceImpl;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.vo.MerchantOrgCertificateAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgCertificateResultVO;
import com.calvatro.util.BeanUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgCertificateManage extends EntityService<OrgCertificatePO, MerchantOrgCertificateResultVO> {

    @Autowired
    private OrgCertificateMapper orgCertificateMapper;

    @Override
    protected BaseMapper<OrgCertificatePO> getMapper() {
        // Supplies the mapper that the inherited addWithTx, updateFieldsByIdWithTx and
        // deletesWithTx act on.
        return orgCertificateMapper;
    }

    @Autowired
    private OrgCertificateTypeConfigServiceImpl certificateTypeConfig;

    public PageResult<MerchantOrgCertificateResultVO> queryMerchantOrgCertificateByOrgId(Long orgId) {
        // Every certificate of the org is returned in one list, and the total is simply the list
        // size.
        List<MerchantOrgCertificateResultVO> list = orgCertificateMapper.queryOrgCertificateByOrgId(orgId);
        return new PageResult<>(list, list.size());
    }

    /** A new certificate of the org, named after its type. */
    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public long addMerchantOrgCertificateWithTx(MerchantOrgCertificateAddRequestVO vo) {
        OrgCertificatePO po = BeanUtils.copyProperties(vo, OrgCertificatePO.class);
        // Clears any id copied from the request, so the insert never reuses an id the caller sent.
        po.setId(null);
        // The name always comes from the type value and is never taken from the request.
        po.setCertificateName(certificateTypeConfig.getCertificateNameByValue(vo.getCertificateType()));
        po.setCompanyId(SystemContext.getCompanyId());
        po.setIsAvailable(1);
        po.setIsDeleted(0);
        return addWithTx(po);
    }

    /** Items without id are added, the others get their type (and its name), number, file and period updated. */
    public void batchEditMerchantOrgCertificate(List<MerchantOrgCertificateAddRequestVO> list, boolean temporaryFlag) {
        for (MerchantOrgCertificateAddRequestVO vo : list) {
            if (vo.getId() == null) {
                addMerchantOrgCertificateWithTx(vo);
            } else {
                OrgCertificatePO po = BeanUtils.copyProperties(vo, OrgCertificatePO.class);
                po.setCertificateName(certificateTypeConfig.getCertificateNameByValue(vo.getCertificateType()));
                // Only these six columns are written, so an existing certificate keeps its stored
                // orgId, company and flags. The name is derived again so that it follows a changed
                // type.
                updateFieldsByIdWithTx(po, "certificateType", "certificateName", "certificateNo", "fileUrl", "periodBegin", "periodEnd");
            }
        }
    }

    @Transactional(value = "ouserTxManage", rollbackFor = Exception.class)
    public void deleteMerchantOrgCertificateByIdWithTx(Long id) {
        deletesWithTx(id);
    }
}
