/*
 * Channel record with code, name and type name, which also carries currentPage and itemsPerPage
 * paging fields.
 */
package com.calvatro.user.model.po;

import lombok.Data;

@Data
public class ChannelPO {

    private Long id;
    private String channelCode;
    private String channelName;
    private String channelTypeName;
    private Integer currentPage;
    private Integer itemsPerPage;
}
