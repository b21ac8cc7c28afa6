// Stand-in for the product system's category service: categories from settings (all of them granted to every merchant), applications kept in memory.
package ody.soa.product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.calvatro.product.model.CategoryApplyPO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import ody.soa.product.request.CategoryListGrantCategoryByParamRequest;
import ody.soa.product.request.CategoryRequest;
import ody.soa.product.response.CategoryListGrantCategoryByParamResponse;
import ody.soa.product.response.CategoryResponse;

@Service("categoryReadService")
public class CategoryReadServiceStandIn implements CategoryReadService {

    private final List<CategoryApplyPO> applies = Collections.synchronizedList(new ArrayList<>());

    @Autowired
    private Environment environment;

    @Override
    public OutputDTO<List<CategoryResponse>> listParentCategories(InputDTO<CategoryRequest> inputDTO) {
        List<CategoryResponse> all = Binder.get(environment)
                .bind("product.categories", Bindable.listOf(CategoryResponse.class)).orElse(Collections.emptyList());
        return SoaUtil.resultSucess(all.stream()
                .filter(c -> c.getLevel() == null || c.getLevel() == 1).collect(Collectors.toList()));
    }

    @Override
    public OutputDTO<Integer> batchSaveCategoryApplyWithTx(InputDTO<List<CategoryApplyPO>> inputDTO) {
        List<CategoryApplyPO> list = inputDTO == null || inputDTO.getData() == null ? Collections.emptyList() : inputDTO.getData();
        applies.addAll(list);
        return SoaUtil.resultSucess(list.size());
    }

    @Override
    public OutputDTO<List<CategoryListGrantCategoryByParamResponse>> listGrantCategoryByParam(InputDTO<CategoryListGrantCategoryByParamRequest> inputDTO) {
        return SoaUtil.resultSucess(Binder.get(environment)
                .bind("product.categories", Bindable.listOf(CategoryListGrantCategoryByParamResponse.class)).orElse(Collections.emptyList()));
    }
}
