// Stand-in for the product system's brand SOA interface.
package ody.soa.product;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.product.request.BrandListMerchantBrandByPageRequest;
import ody.soa.product.response.BrandListMerchantBrandByPageResponse;
import ody.soa.util.PageResponse;

public interface BrandService {
    OutputDTO<PageResponse<BrandListMerchantBrandByPageResponse>> listMerchantBrandByPage(InputDTO<BrandListMerchantBrandByPageRequest> inputDTO);
}
