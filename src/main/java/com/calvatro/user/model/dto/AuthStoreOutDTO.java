package com.calvatro.user.model.dto;

import lombok.Data;

@Data
public class AuthStoreOutDTO {

    private String longitude;
    private String latitude;
}
