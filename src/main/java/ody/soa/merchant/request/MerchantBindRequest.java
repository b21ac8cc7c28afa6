/*
 * Binds a list of merchant ids to one enterprise id.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class MerchantBindRequest {
    private Long enterpriseId;
    private List<Long> merchantIdList;
}
