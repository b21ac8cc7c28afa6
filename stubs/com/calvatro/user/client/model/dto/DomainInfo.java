// Stand-in for the sign-in client's domain (tenant, platform, channel) of a request.
package com.calvatro.user.client.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DomainInfo {
    private Long companyId;
    private Long platformId;
    private String channelCode;
}
