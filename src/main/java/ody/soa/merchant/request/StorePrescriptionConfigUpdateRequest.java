/*
 * Wraps a list of StorePrescriptionConfig entries; the matching response type,
 * StorePrescriptionConfigUpdateResponse, holds StorePrescriptionConfigResult entries in errorList.
 */
package ody.soa.merchant.request;

import java.util.List;

import ody.soa.merchant.model.StorePrescriptionConfig;

import lombok.Data;

@Data
public class StorePrescriptionConfigUpdateRequest {
    private List<StorePrescriptionConfig> prescriptionConfigList;
}
