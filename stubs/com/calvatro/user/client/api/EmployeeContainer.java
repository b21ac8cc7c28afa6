// Stand-in for the sign-in client's holder of the signed-in employee and the entities they may manage.
package com.calvatro.user.client.api;

import com.calvatro.project.support.spring.FrameworkContextHolder;
import com.calvatro.user.client.model.dto.ChannelInfo;
import com.calvatro.user.client.model.dto.CustomerInfo;
import com.calvatro.user.client.model.dto.DomainInfo;
import com.calvatro.user.client.model.dto.MerchantInfo;
import com.calvatro.user.client.model.dto.StoreInfo;
import com.calvatro.user.client.model.dto.UserInfo;
import com.calvatro.user.filter.manage.OuserFilterService;

public class EmployeeContainer {

    private static final ThreadLocal<UserInfo> CURRENT = new ThreadLocal<>();
    // The sign-in defaults from application.yml, used outside a request.
    private static volatile UserInfo defaults;

    public static UserInfo getUserInfo() {
        UserInfo info = CURRENT.get();
        return info != null ? info : defaults;
    }

    public static Long getUserId() {
        return getUserInfo().getUserId();
    }

    public static DomainInfo getDomainInfo() {
        return DomainContainer.getDomainInfo();
    }

    // The authority lists are read afresh from the project's own user-authority data on every call
    // (useCache = false), so grants made earlier in the same request are seen.
    public static MerchantInfo getMerchantInfo() {
        return filterService().getMerchantInfo(getUserId(), false);
    }

    public static StoreInfo getStoreInfo() {
        return getStoreInfo(getUserId());
    }

    public static StoreInfo getStoreInfo(Long userId) {
        return filterService().getStoreInfo(userId);
    }

    public static CustomerInfo getCustomerInfo() {
        return filterService().getCustomerInfo(getUserId());
    }

    public static ChannelInfo getChannelInfo() {
        return filterService().getChannelInfo(getUserId());
    }

    // Nothing is cached here (every getter above reads the authority data afresh), so there is nothing to refresh.
    public static void refreshAuthority() {
    }

    public static void set(UserInfo info) {
        CURRENT.set(info);
    }

    public static void setDefaults(UserInfo info) {
        defaults = info;
    }

    public static void clear() {
        CURRENT.remove();
    }

    private static OuserFilterService filterService() {
        return FrameworkContextHolder.getBean(OuserFilterService.class);
    }
}
