/*
 * Store search by name, code, store ids, merchant ids and channel codes, with an Integer size
 * field.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class StoreQueryConditionListRequest {
    private String storeName;
    private String storeCode;
    private List<Long> storeIds;
    private List<Long> merchantIds;
    private List<String> channelCodeList;
    private Integer size;
}
