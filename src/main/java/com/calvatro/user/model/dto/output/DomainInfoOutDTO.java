/*
 * Output pairing a company id with a channel's code and display name.
 */
package com.calvatro.user.model.dto.output;

import lombok.Data;

@Data
public class DomainInfoOutDTO {
    private Long companyId;
    private String channelCode;
    private String channelName;
}
