/*
 * Wraps the matched stores as a list of StoreQueryConditionDTO.
 */
package ody.soa.merchant.response;

import java.util.List;

import ody.soa.ouser.request.model.StoreQueryConditionDTO;

import lombok.Data;

@Data
public class StoreQueryConditionListResponse {
    private List<StoreQueryConditionDTO> storeList;
}
