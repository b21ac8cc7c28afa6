/*
 * Sync log view with request URL, raw request and response text, and the creating and updating
 * usernames.
 */
package com.calvatro.user.model.vo;

import lombok.Data;

@Data
public class RegisterMerchantApplySyncLogVo {

    private String requestUrl;
    private String requestData;
    private String responseData;
    private String createUsername;
    private String updateUsername;
}
