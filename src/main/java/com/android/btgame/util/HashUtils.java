package com.android.btgame.util;

import java.security.MessageDigest;

/**
 * MD5 in lower-case hex, used to sign requests.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps each byte unsigned, so it prints as exactly two hex digits, 32
                // characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Only reached if MD5 or UTF-8 is unavailable, and then every caller fails loudly.
            throw new RuntimeException(e);
        }
    }

    /** The signature of a request: the hash of the value followed by its time stamp or key. */
    public static String sign(String value, String stamp) {
        return hash(value + stamp);
    }
}
