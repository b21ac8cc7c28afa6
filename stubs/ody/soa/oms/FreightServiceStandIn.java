// Stand-in for the order system's (oms) freight service: answers the configured fees for every requested store.
package ody.soa.oms;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import ody.soa.oms.request.FreightFindFreightRequest;
import ody.soa.oms.response.FreightFindFreightResponse;

@Service("freightService")
public class FreightServiceStandIn implements FreightService {

    @Value("${freight.distributionFree:0}")
    private BigDecimal distributionFree;

    /** empty = no free-postage threshold */
    @Value("${freight.postageFree:}")
    private String postageFree;

    @Override
    public OutputDTO<List<FreightFindFreightResponse>> queryFreight(InputDTO<FreightFindFreightRequest> inputDTO) {
        List<FreightFindFreightResponse> list = new ArrayList<>();
        FreightFindFreightRequest request = inputDTO == null ? null : inputDTO.getData();
        if (request != null && request.getStoreIds() != null) {
            for (Long storeId : request.getStoreIds()) {
                FreightFindFreightResponse r = new FreightFindFreightResponse();
                r.setStoreId(storeId);
                r.setDistributionFree(distributionFree);
                r.setPostageFree(StringUtils.isBlank(postageFree) ? null : new BigDecimal(postageFree.trim()));
                list.add(r);
            }
        }
        return SoaUtil.resultSucess(list);
    }
}
