/*
 * One store calendar row: id, org id, Long time type, week, type and Integer business state.
 */
package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreCalendarResponse {

    private Long id;
    private Long orgId;
    private Long timeType;
    private Integer week;
    private Integer type;
    private Integer businessState;
}
