// Stand-in for the sign-in client's holder of the request's domain (company, platform, channel).
package com.calvatro.user.client.api;

import com.calvatro.user.client.model.dto.DomainInfo;

public class DomainContainer {

    private static final ThreadLocal<DomainInfo> CURRENT = new ThreadLocal<>();
    // The sign-in defaults from application.yml, used outside a request.
    private static volatile DomainInfo defaults;

    public static Long getCompanyId() {
        return getDomainInfo().getCompanyId();
    }

    public static String getChannelCode() {
        return getDomainInfo().getChannelCode();
    }

    public static DomainInfo getDomainInfo() {
        DomainInfo info = CURRENT.get();
        return info != null ? info : defaults;
    }

    public static void set(DomainInfo info) {
        CURRENT.set(info);
    }

    public static void setDefaults(DomainInfo info) {
        defaults = info;
    }

    public static void clear() {
        CURRENT.remove();
    }
}
