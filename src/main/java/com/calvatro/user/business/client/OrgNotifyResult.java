/*
 * Result of a remote notification call: a success flag and a message, both nullable wrappers.
 */
package com.calvatro.user.business.client;

import lombok.Data;

@Data
public class OrgNotifyResult {

    private Boolean success;
    private String message;
}
