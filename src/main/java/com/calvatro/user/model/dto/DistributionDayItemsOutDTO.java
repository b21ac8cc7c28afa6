/*
 * One time span within a day, given as begin and end strings.
 */
package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class DistributionDayItemsOutDTO {

    private String beginDateStr;
    private String endDateStr;
}
