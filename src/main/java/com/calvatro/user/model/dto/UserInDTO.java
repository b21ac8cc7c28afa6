/*
 * Input carrying a user id, an Integer entity type code and a list of Long ids.
 */
package com.calvatro.user.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class UserInDTO {

    private Long userId;
    private Integer entityType;
    private List<Long> newList;
}
