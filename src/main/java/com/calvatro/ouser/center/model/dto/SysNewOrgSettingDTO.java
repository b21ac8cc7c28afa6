/*
 * Lombok data holder pairing a setting row id with its orgChannelSort value.
 */
package com.calvatro.ouser.center.model.dto;

import lombok.Data;

@Data
public class SysNewOrgSettingDTO {

    private Long id;
    private Integer orgChannelSort;
}
