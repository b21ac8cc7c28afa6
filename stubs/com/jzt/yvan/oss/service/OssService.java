// Stand-in for the object store client's URL pre-signing: a URL under setting oss.endpoint with an Expires parameter.
package com.jzt.yvan.oss.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("ossService")
public class OssService {

    @Value("${oss.endpoint:http://localhost:8080/oss}")
    private String endpoint;

    public URL preSignFileUrl(String bucket, String key, Long expireSeconds, boolean isPrivate) {
        StringBuilder sb = new StringBuilder(endpoint.replaceAll("/+$", "")).append('/').append(encode(bucket));
        for (String part : key.split("/")) {
            sb.append('/').append(encode(part));
        }
        if (isPrivate) {
            long seconds = expireSeconds == null ? 3600L : expireSeconds;
            sb.append("?Expires=").append(System.currentTimeMillis() / 1000 + seconds);
        }
        try {
            return new URL(sb.toString());
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
