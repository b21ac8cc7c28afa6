/*
 * Single endpoint under /merchantEnterpriseInfo that takes a bare numeric organization id as the
 * request body, rejects a null id through OdyExceptionFactory, and returns the record found by
 * getById wrapped in BasicResult.success.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.user.business.manage.MerchantEnterpriseInfoManage;
import com.calvatro.user.common.util.BasicResult;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 商家企业信息管理
 */
@RequestMapping("/merchantEnterpriseInfo")
@RestController
public class MerchantEnterpriseInfoAction {

    @Resource
    private MerchantEnterpriseInfoManage merchantEnterpriseInfoManage;

    @PostMapping("/queryMerchantEnterpriseInfoByOrgId")
    public Object queryMerchantEnterpriseInfoByOrgId(@RequestBody Long orgId) {
        // The exception is thrown before any lookup, so getById never receives null from this
        // endpoint.
        if(orgId==null){
            throw OdyExceptionFactory.allParameterNull("orgId");
        }
        return BasicResult.success(merchantEnterpriseInfoManage.getById(orgId));
    }
}
