/*
 * One weekday's schedule entry, with its time spans held in items. The extra accessors expose that
 * same list under the name distributionDayItemsOutDTO, so both property names read and write one
 * field.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class DistributionItemsOutDTO {

    private Integer week;
    private Integer type;
    private Integer businessState;
    private List<DistributionDayItemsOutDTO> items;

    public List<DistributionDayItemsOutDTO> getDistributionDayItemsOutDTO() {
        return items;
    }

    public void setDistributionDayItemsOutDTO(List<DistributionDayItemsOutDTO> distributionDayItemsOutDTO) {
        this.items = distributionDayItemsOutDTO;
    }
}
