// Stand-in for the product system's brand service: the brands in settings (product.brands) are every merchant's, answered page by page.
package ody.soa.product;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import ody.soa.product.request.BrandListMerchantBrandByPageRequest;
import ody.soa.product.response.BrandListMerchantBrandByPageResponse;
import ody.soa.util.PageResponse;

@Service("brandService")
public class BrandServiceStandIn implements BrandService {

    @Autowired
    private Environment environment;

    @Override
    public OutputDTO<PageResponse<BrandListMerchantBrandByPageResponse>> listMerchantBrandByPage(InputDTO<BrandListMerchantBrandByPageRequest> inputDTO) {
        List<BrandListMerchantBrandByPageResponse> all = Binder.get(environment)
                .bind("product.brands", Bindable.listOf(BrandListMerchantBrandByPageResponse.class)).orElse(Collections.emptyList());
        BrandListMerchantBrandByPageRequest request = inputDTO.getData();
        int page = request.getCurrentPage() == null || request.getCurrentPage() < 1 ? 1 : request.getCurrentPage();
        int size = request.getItemsPerPage() == null || request.getItemsPerPage() < 1 ? 10 : request.getItemsPerPage();
        List<BrandListMerchantBrandByPageResponse> list = all.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList());
        return SoaUtil.resultSucess(PageResponse.ok(list).withTotal(all.size()));
    }
}
