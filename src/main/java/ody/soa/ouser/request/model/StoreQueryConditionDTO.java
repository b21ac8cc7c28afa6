package ody.soa.ouser.request.model;

import lombok.Data;

@Data
public class StoreQueryConditionDTO {
}
