/*
 * Lists the org codes whose merchant info is wanted.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class MerchantGetInfoByCodeRequest {
    private List<String> orgCodes;
}
