/*
 * Paged filter over channel codes; the code list and its separate count field are set
 * independently.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class MerchantInfoByChannelRequest {
    private List<String> channelCodes;
    private Integer channelCodeSize;
    private Integer currentPage;
    private Integer itemsPerPage;
}
