/*
 * Small string helpers: null handling, random 16-character tokens, UUIDs, form URL encoding and a
 * lenient boolean parse.
 */
package com.brivania.core.util;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.UUID;

public class StringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Each of the 16 characters is drawn uniformly from the 62 letters and digits in CHARS.
     */
    public static String randomString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Null is encoded as ""; spaces become '+' as in form data, and an encoding failure also
     * yields "".
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(nullToEmpty(text), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean toBoolean(String text) {
        // Only exact "true" or "1" give true; "TRUE", " true" and null give false.
        return "true".equals(text) || "1".equals(text);
    }
}
