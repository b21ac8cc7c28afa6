package com.calvatro.user.business.common.facade.product;

import java.util.List;

import ody.soa.product.request.BrandListMerchantBrandByPageRequest;
import ody.soa.product.response.BrandListMerchantBrandByPageResponse;
import ody.soa.product.response.CategoryListGrantCategoryByParamResponse;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Service;

@Service
public class ProductFacade {

    public List<CategoryListGrantCategoryByParamResponse> listGrantCategoryByParam(Long merchantId) {
        throw new UnsupportedOperationException("issue 11");
    }

    public PageResponse<BrandListMerchantBrandByPageResponse> listMerchantBrandByPage(BrandListMerchantBrandByPageRequest request) {
        throw new UnsupportedOperationException("issue 11");
    }
}
