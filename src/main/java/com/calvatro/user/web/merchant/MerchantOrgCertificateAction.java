/*
 * Serves POST endpoints for a merchant organization's certificate records, and each is reachable
 * under both /merchantOrgCertificate and /merchantOrgContact because the class mapping lists two
 * prefixes. Update and add first pass the organization id through
 * AuthDetectUtil.detectMerchantAuth, then hand off to MerchantOrgCertificateManage. Delete,
 * update, add and batch edit carry @LogOperation with a short label. The batch edit endpoint turns
 * away an empty list and duplicate certificate types among new entries before the manage layer
 * runs.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.page.PageResult;
import com.calvatro.project.exception.VisibleException;
import com.calvatro.user.business.manage.MerchantOrgCertificateManage;
import com.calvatro.user.common.util.AuthDetectUtil;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.vo.MerchantOrgCertificateAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgCertificateResultVO;
import com.calvatro.user.model.vo.MerchantOrgCertificateUpdateRequestVO;

import golog.annotation.LogOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/merchantOrgCertificate","/merchantOrgContact"})
public class MerchantOrgCertificateAction   {


    @Resource
    private MerchantOrgCertificateManage merchantOrgCertificateManage;

    /**
     * 根据组织id查询商家营业证照信息
     */
    @PostMapping("/queryMerchantOrgCertificateByOrgId")
    public Object queryMerchantOrgCertificateByOrgId(@RequestBody Long orgId)  {
        // The org id arrives as a bare JSON number body, and the manage layer returns a page type
        // even for this single-org lookup.
        PageResult<MerchantOrgCertificateResultVO>  merchantOrgCertificateResultPageResult = merchantOrgCertificateManage.queryMerchantOrgCertificateByOrgId(orgId);
        return BasicResult.success(merchantOrgCertificateResultPageResult);
    }
    /**
     * 删除证照信息
     */
    @PostMapping("/deleteMerchantOrgCertificateById")
    @LogOperation(value="删除附件信息")
    public Object deleteMerchantOrgCertificateById(@RequestBody Long id) {
        merchantOrgCertificateManage.deleteMerchantOrgCertificateByIdWithTx(id);
        return BasicResult.success();
    }
    /**
     * 更新证照信息
     */
    @PostMapping("/updateMerchantOrgCertificateById")
    @LogOperation(value="编辑附件信息")
    public Object updateMerchantOrgCertificateById(@RequestBody MerchantOrgCertificateUpdateRequestVO  merchantOrgCertificateUpdateRequestVO)  {
        // Authorization is checked twice, against the org that owns the stored record and against
        // the org named in the request, so moving a certificate to another org needs access to
        // both.
        MerchantOrgCertificateResultVO current = merchantOrgCertificateManage.getById(merchantOrgCertificateUpdateRequestVO.getId());
        AuthDetectUtil.detectMerchantAuth(current == null ? null : current.getOrgId());
        AuthDetectUtil.detectMerchantAuth(merchantOrgCertificateUpdateRequestVO.getOrgId());
        // Only the id and four editable fields are set on a fresh PO, and the matching four field
        // names are passed to updateFieldsByIdWithTx so the update is limited to them.
        OrgCertificatePO po = new OrgCertificatePO();
        po.setId(merchantOrgCertificateUpdateRequestVO.getId());
        po.setOrgId(merchantOrgCertificateUpdateRequestVO.getOrgId());
        po.setCertificateName(merchantOrgCertificateUpdateRequestVO.getCertificateName());
        po.setCertificateType(merchantOrgCertificateUpdateRequestVO.getCertificateType());
        po.setFileUrl(merchantOrgCertificateUpdateRequestVO.getFileUrl());
        merchantOrgCertificateManage.updateFieldsByIdWithTx(po,"orgId","certificateName","certificateType","fileUrl");
        return BasicResult.success();
    }
    /**
     * 新增证照信息
     */
    @PostMapping("/addMerchantOrgCertificate") @LogOperation(value="新增附件信息")
    public Object addMerchantOrgCertificate(@RequestBody MerchantOrgCertificateAddRequestVO  merchantOrgCertificateAddRequestVO)  {
        AuthDetectUtil.detectMerchantAuth(merchantOrgCertificateAddRequestVO.getOrgId());
        // The id generated for the new record is returned as the response data.
        long insertId = merchantOrgCertificateManage.addMerchantOrgCertificateWithTx(merchantOrgCertificateAddRequestVO);
        return BasicResult.success(insertId);
    }

    @PostMapping("/batchEditMerchantOrgCertificate")@LogOperation(value="批量更新信息")
    public Object batchEditMerchantOrgCertificate(@RequestBody List<MerchantOrgCertificateAddRequestVO> certificateAddRequestList ,boolean temporaryFlag ) throws Exception {
        // A null or empty list returns a failure with code -1 instead of throwing.
        if(CollectionUtils.isEmpty(certificateAddRequestList)){
            return BasicResult.fail("-1","参数验证失败");
        }
        /**
         * 证书的类型只能唯一
         */
        List<MerchantOrgCertificateAddRequestVO> withOutIdList = certificateAddRequestList.stream().filter(x -> null == x.getId()).collect(Collectors.toList());
        // Counts distinct certificate types among the new entries; for example new types A, A, B
        // give 2 against a size of 3, so the request is rejected. A null type counts as one
        // distinct value.
        long repeatedCount = withOutIdList.stream().map(vo -> vo.getCertificateType()).distinct().count();
        System.out.println("withOutIdCount:" + withOutIdList.size());
        System.out.println("repeatedCount:" + repeatedCount);
        System.out.println(repeatedCount == withOutIdList.size());
        if(repeatedCount != withOutIdList.size()){
            throw new VisibleException("当前提交新增证书存在相同类型的证书！");
        }
        merchantOrgCertificateManage.batchEditMerchantOrgCertificate(certificateAddRequestList,temporaryFlag);
        return BasicResult.success();
    }

}
