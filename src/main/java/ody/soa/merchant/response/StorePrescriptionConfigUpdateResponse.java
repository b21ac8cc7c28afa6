/*
 * Holds a list named errorList of StorePrescriptionConfigResult entries from the prescription
 * config update.
 */
package ody.soa.merchant.response;

import java.util.List;

import ody.soa.merchant.model.StorePrescriptionConfigResult;

import lombok.Data;

@Data
public class StorePrescriptionConfigUpdateResponse {
    private List<StorePrescriptionConfigResult> errorList;
}
