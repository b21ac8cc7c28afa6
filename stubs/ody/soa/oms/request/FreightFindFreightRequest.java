// Stand-in for the order system's (oms) freight query request.
package ody.soa.oms.request;

import java.util.List;

import lombok.Data;

@Data
public class FreightFindFreightRequest {
    private List<Long> storeIds;
}
