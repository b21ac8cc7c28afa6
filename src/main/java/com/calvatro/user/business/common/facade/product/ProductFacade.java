/*
 * Wraps the product catalogue services so callers pass a plain merchant id or request. Each method
 * wraps its request in an InputDTO, calls the injected service and returns getData() from the
 * reply. Category grants are looked up by merchant id alone, and brands are paged with a request
 * the caller builds.
 */
package com.calvatro.user.business.common.facade.product;

import com.calvatro.soa.InputDTO;

import java.util.List;

import javax.annotation.Resource;

import ody.soa.product.BrandService;
import ody.soa.product.CategoryReadService;
import ody.soa.product.request.BrandListMerchantBrandByPageRequest;
import ody.soa.product.request.CategoryListGrantCategoryByParamRequest;
import ody.soa.product.response.BrandListMerchantBrandByPageResponse;
import ody.soa.product.response.CategoryListGrantCategoryByParamResponse;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Service;

/**
 * 商品服务 (类目、品牌) 的调用
 */
@Service
public class ProductFacade {

    @Resource
    private CategoryReadService categoryReadService;

    @Resource
    private BrandService brandService;

    /**
     * 商家被授权的类目 (各级)
     */
    public List<CategoryListGrantCategoryByParamResponse> listGrantCategoryByParam(Long merchantId) {
        // Only merchantId is set on the request; every other filter is left unset.
        CategoryListGrantCategoryByParamRequest request = new CategoryListGrantCategoryByParamRequest();
        request.setMerchantId(merchantId);
        return categoryReadService.listGrantCategoryByParam(new InputDTO<>(request)).getData();
    }

    public PageResponse<BrandListMerchantBrandByPageResponse> listMerchantBrandByPage(BrandListMerchantBrandByPageRequest request) {
        // The caller owns paging and filters; this method only wraps the request and unwraps the
        // page.
        return brandService.listMerchantBrandByPage(new InputDTO<>(request)).getData();
    }
}
