package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class StoreOrgChannelOutDTO {

    private String storeName;
    private String storeNameLan2;
}
