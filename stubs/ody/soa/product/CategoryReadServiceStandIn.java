// Stand-in for the product system's category service: categories from settings, applications kept in memory; a merchant is
// granted the categories under the top-level ones it applied for.
package ody.soa.product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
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
        Long merchantId = inputDTO.getData().getMerchantId();
        Set<Long> applied;
        synchronized (applies) {
            applied = applies.stream().filter(a -> Objects.equals(a.getMerchantId(), merchantId))
                    .map(CategoryApplyPO::getCategoryId).collect(Collectors.toSet());
        }
        List<CategoryListGrantCategoryByParamResponse> all = Binder.get(environment)
                .bind("product.categories", Bindable.listOf(CategoryListGrantCategoryByParamResponse.class)).orElse(Collections.emptyList());
        Map<Long, Long> parents = new HashMap<>();
        all.forEach(c -> parents.put(c.getId(), c.getParentId()));
        return SoaUtil.resultSucess(all.stream().filter(c -> {
            Long top = c.getId();
            while (parents.get(top) != null) {
                top = parents.get(top);
            }
            return applied.contains(top);
        }).collect(Collectors.toList()));
    }
}
