/*
 * Lists the merchant ids whose brief codes are wanted.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class MerchantQueryBriefCodesByIdRequest {

    private List<Long> merchantIds;
}
