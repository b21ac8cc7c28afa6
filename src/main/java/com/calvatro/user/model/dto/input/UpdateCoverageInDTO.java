package com.calvatro.user.model.dto.input;

import lombok.Data;

@Data
public class UpdateCoverageInDTO {
}
