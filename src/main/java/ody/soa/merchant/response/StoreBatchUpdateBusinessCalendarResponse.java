/*
 * Wraps a list of BatchOperateResult entries, each holding an id, a success flag and a message.
 */
package ody.soa.merchant.response;

import java.util.List;

import ody.soa.merchant.request.model.BatchOperateResult;

import lombok.Data;

@Data
public class StoreBatchUpdateBusinessCalendarResponse {
    private List<BatchOperateResult> results;
}
