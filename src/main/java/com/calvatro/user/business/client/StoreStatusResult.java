/*
 * Response body wrapper whose data field holds per-organisation status entries as
 * StoreStatusByOrgIdDTO.
 */
package com.calvatro.user.business.client;

import com.calvatro.user.model.dto.StoreStatusByOrgIdDTO;

import java.util.List;

import lombok.Data;

@Data
public class StoreStatusResult {

    private List<StoreStatusByOrgIdDTO> data;
}
