// Stand-in for the framework's per-thread request context (tenant and locale).
package com.calvatro.architecture.caddy;

public class SystemContext {
    private static final ThreadLocal<Long> COMPANY_ID = new ThreadLocal<>();
    private static final ThreadLocal<String> LOCALE = new ThreadLocal<>();

    public static Long getCompanyId() {
        return COMPANY_ID.get();
    }

    public static void setCompanyId(Long companyId) {
        COMPANY_ID.set(companyId);
    }

    public static String getLocale() {
        return LOCALE.get();
    }

    public static void setLocale(String locale) {
        LOCALE.set(locale);
    }

    public static void clear() {
        COMPANY_ID.remove();
        LOCALE.remove();
    }
}
