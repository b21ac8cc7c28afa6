package ody.soa.merchant.response;

import lombok.Data;

@Data
public class StoreQueryStoreChannelResponse {
}
