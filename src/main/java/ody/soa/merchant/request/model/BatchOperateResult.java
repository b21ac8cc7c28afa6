/*
 * Outcome for one entry: an id, a nullable Boolean success flag and a message.
 */
package ody.soa.merchant.request.model;

import lombok.Data;

@Data
public class BatchOperateResult {

    private Long id;
    private Boolean success;
    private String message;
}
