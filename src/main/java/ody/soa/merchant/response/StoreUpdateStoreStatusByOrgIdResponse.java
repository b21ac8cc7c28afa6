/*
 * Reuses the status query response's fields, and callSuper brings them into equals and hashCode.
 */
package ody.soa.merchant.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StoreUpdateStoreStatusByOrgIdResponse extends StoreQueryStoreStatusByOrgIdResponse {
}
