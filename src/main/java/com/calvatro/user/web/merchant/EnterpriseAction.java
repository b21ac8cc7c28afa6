/*
 * Open-API endpoints for enterprise records. Each one passes its body straight to EnterpriseManage
 * and wraps the result in BasicResult.success, with no validation or context filling.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.page.PageResult;
import com.calvatro.user.business.common.utils.OpenApi;
import com.calvatro.user.business.manage.EnterpriseManage;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.EnterpriseInDTO;
import com.calvatro.user.model.vo.EnterpriseCertificateVO;
import com.calvatro.user.model.vo.EnterpriseVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EnterpriseAction {

    @Autowired
    private EnterpriseManage enterpriseManage;

    @OpenApi
    @PostMapping("/enterprise/queryEnterprisePageInfo")
    public Object queryEnterprisePageInfo(@RequestBody EnterpriseInDTO dto){
        // The paging fields in the DTO reach the manage call as sent; no defaults or caps are
        // applied here.
        PageResult<EnterpriseVO> pageResult=enterpriseManage.queryEnterpriseInfoPage(dto);
        return BasicResult.success(pageResult);
    }

    @OpenApi
    @PostMapping("/enterprise/queryEnterpriseInfoByOrgId")
    public Object queryEnterpriseInfoByOrgId(@RequestBody Long orgId){
        EnterpriseVO vo=enterpriseManage.queryEnterpriseBaseInfoByOrgId(orgId);
        return BasicResult.success(vo);
    }

    /**
     * Unlike the other two endpoints, this mapping has no /enterprise prefix.
     */
    @OpenApi
    @PostMapping("/queryEnterpriseCertificateByOrgId")
    public Object queryEnterpriseCertificateByOrgId(@RequestBody Long orgId){
        EnterpriseCertificateVO vo=enterpriseManage.queryEnterpriseCertificateByOrgId(orgId);
        return BasicResult.success(vo);
    }



}
