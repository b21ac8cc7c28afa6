/*
 * Store display data: name, address, business state and favourite count. It also holds time values
 * in several forms (a Long nowTime, a Date deliveryTime, start and end time strings and a Long end
 * timestamp), plus business items as DistributionItemsOutDTO.
 */
package ody.soa.merchant.response;

import com.calvatro.user.model.dto.DistributionItemsOutDTO;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class StoreOrgInfoOutDtoResponse {
    private Long storeId;
    private String storeName;
    private String detailAddress;
    private Integer businessState;
    private Integer favoriteNum;
    private Long nowTime;
    private Date deliveryTime;
    private String businessStartTime;
    private String businessEndTime;
    private Long businessEndTimestamp;
    private List<DistributionItemsOutDTO> businessItemsList;
}
