/*
 * Serves the brands and categories a store may carry. It reads brands and granted categories for a
 * merchant through ProductFacade. It also saves and queries the store's own selection through
 * StoreBusinessManage. The category endpoint keeps only level-2 categories whose code is not
 * "backendCategory". Every method takes a StoreBusinessDTO and reads only the fields it needs.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.user.business.common.facade.product.ProductFacade;
import com.calvatro.user.business.manage.StoreBusinessManage;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.StoreBusinessDTO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import ody.soa.product.request.BrandListMerchantBrandByPageRequest;
import ody.soa.product.response.BrandListMerchantBrandByPageResponse;
import ody.soa.product.response.CategoryListGrantCategoryByParamResponse;
import ody.soa.util.PageResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 门店经营品牌及类目controller
 */
@RestController
public class StoreBusinessAction {
    
    @Resource
    private ProductFacade productFacade;

    @Autowired
    private StoreBusinessManage storeBusinessManage;


    @PostMapping(value = "/storeBrand/getBrandData")
    public PageResponse<BrandListMerchantBrandByPageResponse> getBrandData(@RequestBody StoreBusinessDTO storeBusinessDTO) {
        BrandListMerchantBrandByPageRequest brandInputDTO = new BrandListMerchantBrandByPageRequest();
        List<Long> merchantIds = new ArrayList<>();
        // The facade takes a list of merchants, so the single merchant id is wrapped in a
        // one-element list.
        merchantIds.add(storeBusinessDTO.getMerchantId());
        brandInputDTO.setMerchantIds(merchantIds);
        brandInputDTO.setCurrentPage(storeBusinessDTO.getCurrentPage());
        brandInputDTO.setItemsPerPage(storeBusinessDTO.getItemsPerPage());
        // Unlike the other endpoints, this one returns the facade's PageResponse directly, without
        // a BasicResult wrapper.
        return productFacade.listMerchantBrandByPage(brandInputDTO);
    }

    @PostMapping(value = "/storeBusiness/getListGrantCategoryByParam")
    public Object getListGrantCategoryByParam(@RequestBody StoreBusinessDTO storeBusinessDTO) {
        List<CategoryListGrantCategoryByParamResponse> result = productFacade.listGrantCategoryByParam(storeBusinessDTO.getMerchantId());
        //只保留非backendCategory的二级类目
        List<CategoryListGrantCategoryByParamResponse> list = new ArrayList<>();
        // A null or empty grant list gives a successful response with an empty list.
        if (result != null && result.size() > 0) {
            for (CategoryListGrantCategoryByParamResponse categoryOutDTO : result) {
                // For example, entries (backendCategory, level 2), (A, level 1) and (B, level 2)
                // leave only B.
                if("backendCategory".equals(categoryOutDTO.getCategoryCode())){
                    continue;
                }
                if(categoryOutDTO.getLevel() == 2){
                    list.add(categoryOutDTO);
                }
            }
        }

        return BasicResult.success(list);
    }

    @PostMapping(value = {"/storeBusiness/addCategory", "/storeBrand/addCategory"})
    public Object addCategory(@RequestBody StoreBusinessDTO storeBusinessDTO) {
        // Both paths reach the same save, and the response carries no data.
        storeBusinessManage.addStoreBusinessWithTx(storeBusinessDTO);
        return BasicResult.success(null);
    }

    @PostMapping(value = {"/storeBusiness/queryCategoryData", "/storeBrand/queryCategoryData"})
    public Object queryCategoryData(@RequestBody StoreBusinessDTO storeBusinessDTO) {
        // Both paths return whatever queryStoreBusiness returns for the posted DTO.
        return BasicResult.success(storeBusinessManage.queryStoreBusiness(storeBusinessDTO));
    }
}
