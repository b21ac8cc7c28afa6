package ody.soa.merchant.request.model;

import lombok.Data;

@Data
public class BatchOperateResult {
}
