// Stand-in for the sign-in client's store authority of a user.
package com.calvatro.user.client.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class StoreInfo {
    private List<AuthStoreDTO> authStoreList;
}
