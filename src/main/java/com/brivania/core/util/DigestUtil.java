/*
 * Returns the lowercase hex SHA-256 of the text's UTF-8 bytes, always 64 characters; if hashing
 * throws, the input comes back unchanged.
 */
package com.brivania.core.util;

import java.security.MessageDigest;

public class DigestUtil {

    public static String digest(String src) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(src.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF makes a negative byte such as -1 print as "ff".
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
    }
}
