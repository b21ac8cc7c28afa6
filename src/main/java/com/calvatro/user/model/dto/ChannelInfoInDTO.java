/*
 * Channel query input by merchant, department, merchant id list and status string.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class ChannelInfoInDTO {

    private Long merchantId;
    private Long departmentId;
    private List<Long> merchantIdList;
    private String status;
}
