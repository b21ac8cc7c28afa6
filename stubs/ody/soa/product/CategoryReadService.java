// Stand-in for the product system's category SOA interface.
package ody.soa.product;

import java.util.List;

import com.calvatro.product.model.CategoryApplyPO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.product.request.CategoryListGrantCategoryByParamRequest;
import ody.soa.product.request.CategoryRequest;
import ody.soa.product.response.CategoryListGrantCategoryByParamResponse;
import ody.soa.product.response.CategoryResponse;

public interface CategoryReadService {
    OutputDTO<List<CategoryResponse>> listParentCategories(InputDTO<CategoryRequest> inputDTO);

    OutputDTO<Integer> batchSaveCategoryApplyWithTx(InputDTO<List<CategoryApplyPO>> inputDTO);

    OutputDTO<List<CategoryListGrantCategoryByParamResponse>> listGrantCategoryByParam(InputDTO<CategoryListGrantCategoryByParamRequest> inputDTO);
}
