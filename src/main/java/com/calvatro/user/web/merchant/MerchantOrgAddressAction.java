/*
 * Exposes HTTP POST endpoints for merchant organization addresses, each a thin layer that passes
 * the request body to MerchantOrgAddressManage and wraps the outcome with BasicResult.success. One
 * endpoint under /api returns a merchant's address list after checking merchantId. The others
 * list, page, add, update, delete and set the default address. Write operations call the manage
 * methods ending in WithTx, so any transaction handling sits there rather than here. Exceptions
 * from the validator or the manage layer are not caught here and leave the handlers unchanged.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.page.PageResult;
import com.calvatro.project.util.Validator;
import com.calvatro.user.business.manage.MerchantOrgAddressManage;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.MerchantAddressInDTO;
import com.calvatro.user.model.dto.MerchantAddressOutDTO;
import com.calvatro.user.model.vo.MerchantOrgAddressAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgAddressResultVO;
import com.calvatro.user.model.vo.MerchantOrgAddressUpdateRequestVO;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MerchantOrgAddressAction {

    @Resource
    private MerchantOrgAddressManage merchantOrgAddressManage;


    /**
     * API 查询商家退货地址列表
     */
    @ApiOperation("查询商家收退货地址列表")
    @PostMapping("/api/merchant/getMerchantAddressList")
    public Object getMerchantAddressList(@RequestBody MerchantAddressInDTO addressInDTO) {
        // Rejects a body whose merchantId is null before any query runs; only merchantId is passed
        // on, and the other fields of the DTO are ignored by this endpoint.
        Validator.fieldNotNull("merchantId").accept(addressInDTO);
        List <MerchantAddressOutDTO> addressOutList = merchantOrgAddressManage.queryOrgAddressForApi(addressInDTO.getMerchantId());
        return BasicResult.success(addressOutList);
    }


    /**
     * 根据组织id查询地址信息列表
     */
    @PostMapping("/merchantOrgAddress/queryMerchantOrgAddressByOrgId")
    public Object queryMerchantOrgAddressByOrgId(@RequestBody MerchantOrgAddressUpdateRequestVO merchantOrgAddressUpdateRequestVO) {
        // Makes the same manage call as queryMerchantOrgAddressPage below, so both endpoints
        // return the same paged result for the same body; any filtering depends on which fields
        // the caller sets in the body.
        PageResult<MerchantOrgAddressResultVO> result = merchantOrgAddressManage.queryMerchantOrgAddressPage(merchantOrgAddressUpdateRequestVO);
        return  BasicResult.success(result);
    }
    /**
     * 根据地址信息id删除地址信息
     */
    @PostMapping("/merchantOrgAddress/deleteMerchantOrgAddressById")
    public Object deleteMerchantOrgAddressById(@RequestBody Long id) {
        // The request body is a bare JSON number rather than an object, for example 42.
        merchantOrgAddressManage.deleteMerchantOrgAddressByIdWithTx(id);
        return  BasicResult.success();
    }
    /**
     * 根据地址信息id更新组织地址信息
     */
    @PostMapping("/merchantOrgAddress/updateMerchantOrgAddressById")
    public Object updateMerchantOrgAddressById(@RequestBody MerchantOrgAddressUpdateRequestVO merchantOrgAddressUpdateRequestVO) {
        merchantOrgAddressManage.updateMerchantOrgAddressByIdWithTx(merchantOrgAddressUpdateRequestVO);
        return  BasicResult.success();
    }
    /**
     * 新增商家组织经营地址信息
     */
    @PostMapping("/merchantOrgAddress/addMerchantOrgAddress")
    public Object addMerchantOrgAddress(@RequestBody MerchantOrgAddressAddRequestVO merchantOrgAddressAddRequestVO) {
        Object rtnResult =  merchantOrgAddressManage.addMerchantOrgAddressWithTx(merchantOrgAddressAddRequestVO);
        // A non-null result from the manage layer is returned as response data; otherwise the
        // response is a success with no payload.
        if(rtnResult != null){
           return BasicResult.success(rtnResult);
        }
        return BasicResult.success();
    }
    /**
     * 根据组织id更新默认地址
     */
    @PostMapping("/merchantOrgAddress/updateDefaultWithOrgId")
    public Object updateDefaultWithOrgId(@RequestBody MerchantOrgAddressUpdateRequestVO merchantOrgAddressUpdateRequestVO)  {
        // The whole request VO is handed over, so which fields identify the org and the new
        // default is decided in the manage layer.
        merchantOrgAddressManage.updateDefaultWithOrgIdWithTx(merchantOrgAddressUpdateRequestVO);
        return BasicResult.success();
    }
        /**
         * 分页查询组织地址信息
         */
        @PostMapping("/merchantOrgAddress/queryMerchantOrgAddressPage")
        public Object queryMerchantOrgAddressPage(@RequestBody MerchantOrgAddressUpdateRequestVO merchantOrgAddressUpdateRequestVO) {
            PageResult<MerchantOrgAddressResultVO> result = merchantOrgAddressManage.queryMerchantOrgAddressPage(merchantOrgAddressUpdateRequestVO);
            return  BasicResult.success(result);
        }

}
