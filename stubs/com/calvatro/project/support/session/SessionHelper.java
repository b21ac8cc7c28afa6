// Stand-in for the framework's session helper (the signed-in user's stores).
package com.calvatro.project.support.session;

import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.AuthStoreDTO;

import java.util.List;
import java.util.stream.Collectors;

public class SessionHelper {

    public static List<Long> getStoreIds() {
        return EmployeeContainer.getStoreInfo().getAuthStoreList().stream()
                .map(AuthStoreDTO::getStoreId).collect(Collectors.toList());
    }
}
