/*
 * Adds a message to a store's prescription config; equals and hashCode also compare the parent
 * fields.
 */
package ody.soa.merchant.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StorePrescriptionConfigResult extends StorePrescriptionConfig {
    private String message;
}
