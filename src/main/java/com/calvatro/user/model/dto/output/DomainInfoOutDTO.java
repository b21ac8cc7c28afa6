package com.calvatro.user.model.dto.output;

import lombok.Data;

@Data
public class DomainInfoOutDTO {
}
