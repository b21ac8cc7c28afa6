/*
 * CRUD and listing endpoints for merchant shop flags under /merchantFlag. Every handler overwrites
 * companyId from DomainContainer before delegating to MerchantFlagManage, so the company always
 * comes from the domain context rather than the client. The two list endpoints use the same paged
 * manage query. findAllMerchantFlagList only changes the defaults so that one page usually holds
 * everything. Deletion is a write of the record with isDeleted set to 1, passed to
 * deleteMerchantFlagWithTx.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.manage.MerchantFlagManage;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.MerchantFlagDTO;
import com.calvatro.user.model.vo.MerchantFlagVO;

import java.util.List;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/merchantFlag")
@RestController
public class MerchantFlagAction {

    /**
     * Used only by findMerchantFlagList.
     */
    private final Logger logger = LogUtils.getLogger(MerchantFlagAction.class);

    @Autowired
    private MerchantFlagManage flagManage;

    @PostMapping("/findMerchantFlagList")
    public Object findMerchantFlagList(@RequestBody MerchantFlagDTO dto) {
        // Paging values go to the manage call unchanged, zeros included; only the company is
        // forced.
        dto.setCompanyId(DomainContainer.getCompanyId());
        logger.info("分页查询商家店铺标签");
        PageResult<MerchantFlagVO> result = flagManage.queryMerchantFlagPageInfo(dto);
        return BasicResult.success(result);
    }

    @PostMapping("/findAllMerchantFlagList")
    public Object findAllMerchantFlagList(@RequestBody MerchantFlagDTO dto) {
        dto.setCompanyId(DomainContainer.getCompanyId());
        // Defaults to page 1 with 10000 rows, so one call returns up to 10000 flags. Nonzero
        // values from the client are kept and have no upper cap.
        if (dto.getCurrentPage() == 0) {
            dto.setCurrentPage(1);
        }
        if (dto.getItemsPerPage() == 0) {
            dto.setItemsPerPage(10000);
        }
        PageResult<MerchantFlagVO> result = flagManage.queryMerchantFlagPageInfo(dto);
        return BasicResult.success(result);
    }

    @PostMapping("/findLoginMerchantFlag")
    public Object queryMerchantFlagByLoginMerchantId(@RequestBody MerchantFlagVO merchantFlagVO) {
        merchantFlagVO.setCompanyId(DomainContainer.getCompanyId());
        // Returns a plain list, not a page.
        List<MerchantFlagVO> list = flagManage.queryMerchantFlagByMerchantId(merchantFlagVO);
        return BasicResult.success(list);
    }

    @PostMapping("/deleteMerchantFlag")
    public Object deleteMerchantFlag(@RequestBody MerchantFlagVO merchantFlagVO) {
        merchantFlagVO.setCompanyId(DomainContainer.getCompanyId());
        // The delete call receives the VO with isDeleted already set to 1.
        merchantFlagVO.setIsDeleted(1);
        flagManage.deleteMerchantFlagWithTx(merchantFlagVO);
        return BasicResult.success();
    }

    @PostMapping("/updateMerchantFlag")
    public Object updateMerchantFlag(@RequestBody MerchantFlagVO merchantFlagVO) {
        merchantFlagVO.setCompanyId(DomainContainer.getCompanyId());
        // Apart from the company id, the VO fields are passed to the update as the client sent
        // them.
        flagManage.updateMerchantFlagWithTx(merchantFlagVO);
        return BasicResult.success();
    }

    @PostMapping("/addMerchantFlag")
    public Object addMerchantFlag(@RequestBody MerchantFlagVO merchantFlagVO) {
        merchantFlagVO.setCompanyId(DomainContainer.getCompanyId());
        // Nothing from the add call is returned; the response carries only success.
        flagManage.addMerchantFlagWithTx(merchantFlagVO);
        return BasicResult.success();
    }

}
