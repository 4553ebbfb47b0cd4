package com.pelrinor.shouyouhelper.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 与服务器通讯的编码：UTF-8 的 JSON 转为无填充的 URL 安全 Base64，可直接放进 URL 的 data 参数。
 */
public class ProtocolCodec {

    public static String encode(String json) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String body) {
        return new String(Base64.getUrlDecoder().decode(body.trim()), StandardCharsets.UTF_8);
    }
}
