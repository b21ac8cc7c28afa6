// Stand-in for the open-platform request signer; the scheme (upper-case MD5 hex of secret + body + secret) is this stand-in's own.
package ody.soa.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

import ody.soa.oms.request.PopSignRequest;

public class PopSignUtil {

    public static String getSign(PopSignRequest request, String secret) {
        String s = nvl(secret) + nvl(request.getBody()) + nvl(secret);
        return DigestUtils.md5DigestAsHex(s.getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
