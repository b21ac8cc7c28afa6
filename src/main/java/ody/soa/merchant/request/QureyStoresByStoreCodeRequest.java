/*
 * Holds a list of store code strings in the field orgCode.
 */
package ody.soa.merchant.request;

import java.util.List;

import lombok.Data;

@Data
public class QureyStoresByStoreCodeRequest {
    private List<String> orgCode;
}
