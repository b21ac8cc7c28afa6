/*
 * One calendar entry with a Long week, an Integer type and time items that reuse the begin/end
 * strings of StoreSaveRequest.StoreCalendarItemsDTO.
 */
package ody.soa.merchant.request.model;

import java.util.List;

import ody.soa.merchant.request.StoreSaveRequest;

import lombok.Data;

@Data
public class StoreCalendarDTO {

    private Long week;
    /** 2 = open all day */
    private Integer type;
    private List<StoreSaveRequest.StoreCalendarItemsDTO> itemsList;
}
