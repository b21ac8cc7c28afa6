// Stand-in for the sign-in client's request filter: fills the sign-in context from request headers.
package com.calvatro.user.client.filter;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.client.api.EmployeeContainer;
import com.calvatro.user.client.model.dto.DomainInfo;
import com.calvatro.user.client.model.dto.UserInfo;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class SignInFilter extends OncePerRequestFilter {

    private final String companyId;
    private final String userId;
    private final String username;
    private final String authOn;
    private final String channelCode;
    private final String platformId;
    private final String locale;

    public SignInFilter(@Value("${signin.default.companyId:2915}") String companyId,
                        @Value("${signin.default.userId:1}") String userId,
                        @Value("${signin.default.username:admin}") String username,
                        @Value("${signin.default.authOn:1}") String authOn,
                        @Value("${signin.default.channelCode:110001}") String channelCode,
                        @Value("${signin.default.platformId:1}") String platformId,
                        @Value("${signin.default.locale:zh_CN}") String locale) {
        this.companyId = companyId;
        this.userId = userId;
        this.username = username;
        this.authOn = authOn;
        this.channelCode = channelCode;
        this.platformId = platformId;
        this.locale = locale;
        DomainContainer.setDefaults(new DomainInfo(Long.valueOf(companyId), Long.valueOf(platformId), channelCode));
        EmployeeContainer.setDefaults(new UserInfo(Long.valueOf(userId), username, Integer.valueOf(authOn)));
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        DomainInfo domain = new DomainInfo(Long.valueOf(header(request, "companyId", companyId)),
                Long.valueOf(header(request, "platformId", platformId)), header(request, "channelCode", channelCode));
        UserInfo user = new UserInfo(Long.valueOf(header(request, "userId", userId)),
                header(request, "username", username), Integer.valueOf(header(request, "authOn", authOn)));
        try {
            DomainContainer.set(domain);
            EmployeeContainer.set(user);
            SystemContext.setCompanyId(domain.getCompanyId());
            SystemContext.setLocale(header(request, "locale", locale));
            chain.doFilter(request, response);
        } finally {
            DomainContainer.clear();
            EmployeeContainer.clear();
            SystemContext.clear();
        }
    }

    private static String header(HttpServletRequest request, String name, String defaultValue) {
        String value = request.getHeader(name);
        return StringUtils.hasText(value) ? value.trim() : defaultValue;
    }
}
