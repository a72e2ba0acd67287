package com.cyvilin.shoppingguide.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Encodes request values and signs a request: sign = hex MD5 of "k1=v1&k2=v2..." (all parameters
 * but sign, sorted by key, values as given) followed by APP_SECRET. The API server checks it the
 * same way.
 */
public class RequestSigner {

    public static final String APP_ID = "shoppingguide-android";
    static final String APP_SECRET = "sg-demo-secret-2f6c";

    // URL-encodes one value (UTF-8); the server decodes it again.
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> sign(Map<String, ?> params, Context context) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            signed.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        signed.put("app_id", APP_ID);
        signed.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        signed.put("sign", md5(text + APP_SECRET));
        return signed;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
