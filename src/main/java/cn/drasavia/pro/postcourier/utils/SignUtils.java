/*
 * Builds a request signature: the parameters are filtered, sorted by key and joined into one
 * query-like string, which md5 then hashes into lowercase hex text.
 */
package cn.drasavia.pro.postcourier.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class SignUtils {

    private SignUtils() {
    }

    /**
     * MD5 签名：参数按 key 升序排列拼成 "k1=v1&k2=v2..."（跳过 sign 本身和 null 值），
     * 对 UTF-8 字节取 MD5，输出 32 位小写十六进制。
     * For example, {ts=1, a=x} signs the text "a=x&ts=1".
     */
    public static String signByMd5(Map<String, String> params) {
        // TreeMap orders keys by String.compareTo, that is by UTF-16 code unit, so uppercase keys
        // sort before lowercase ones ("B" comes before "a").
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys and null values are dropped, as is any "sign" entry, so a map that
                // already carries its sign gives the same result. An empty value is kept as "k=".
                if (entry.getKey() == null || entry.getValue() == null || "sign".equals(entry.getKey())) {
                    continue;
                }
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255 and %02x pads it to two
                // digits, so -1 gives "ff" and 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If no MD5 provider exists, the signature becomes the empty string.
            return "";
        }
    }
}
