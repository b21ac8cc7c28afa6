/*
 * Returns the certificate records for an organization. When the given id belongs to an
 * organization whose type is not merchant, the lookup moves to the merchant that owns it: the org
 * is first loaded through OrgInfoService, then StoreMapper maps the id to its merchant. The
 * certificate query then runs for the resolved id.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.business.manage.MerchantOrgCertificateManage;
import com.calvatro.user.business.manage.OrgInfoService;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.constant.OrgTypeEnumConstant;
import com.calvatro.user.model.dto.OrgCertificateDTO;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.vo.MerchantOrgCertificateResultVO;
import com.calvatro.user.model.vo.OrgInfoVO;

import io.swagger.annotations.ApiParam;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/orgCertificate")
public class OrgCertificateAction{

    /**
     * Used to load the organization's type and companyId.
     */
    @Resource
    private OrgInfoService orgInfoService;

    /**
     * Used to map an organization that is not a merchant to its owning merchantId.
     */
    @Resource
    private StoreMapper storeMapper;

    @Resource
    private MerchantOrgCertificateManage merchantOrgCertificateManage;


    /**
     * 根据ID查询组织证照信息
     * @param inDTO
     * @return
     */
    @PostMapping("/queryOrgCertificateByOrgId")
    public Object queryOrgCertificateByOrgId(@ApiParam(value = "入参", required = true) @RequestBody OrgCertificateDTO inDTO){
        // Invalid input returns a failure result with code "-1" instead of throwing.
        if ( inDTO ==null || inDTO.getOrgId() == null ){
            return BasicResult.fail("-1", "参数验证失败");
        }
        // The organization must exist, because its type decides whether the id needs to be
        // resolved further.
        OrgInfoVO orgInfo = orgInfoService.getById(inDTO.getOrgId());
        if(orgInfo == null){
            return BasicResult.fail("-1","组织ID不存在");
        }
        // 处理查询的是门店或中心的ID
        Long queryId = inDTO.getOrgId();
        // Example: orgId 501 is a store whose record points to merchant 42, so certificates are
        // queried for 42. If no store record is found, the original 501 is used.
        if(!Objects.equals(OrgTypeEnumConstant.MERCHANT.getOrgType(), orgInfo.getOrgType())){
            StoreOrgInfoInDTO storeOrgInfoIn = new StoreOrgInfoInDTO();
            storeOrgInfoIn.setStoreId(inDTO.getOrgId());
            storeOrgInfoIn.setCompanyId(orgInfo.getCompanyId());
            StoreOrgInfoOutDTO outDto = storeMapper.queryStoreOrgInfoById(storeOrgInfoIn);
            if(null!=outDto ){
                queryId = outDto.getMerchantId();
            }
        }
        // The certificates are always those of the resolved id, which may be the merchant and not
        // the organization that was asked for.
        PageResult<MerchantOrgCertificateResultVO> merchantOrgCertificateResultPageResult = merchantOrgCertificateManage.queryMerchantOrgCertificateByOrgId(queryId);
        return BasicResult.success(merchantOrgCertificateResultPageResult);
    }

}
