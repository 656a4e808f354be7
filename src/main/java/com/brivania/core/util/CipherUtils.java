/*
 * Encrypts and decrypts strings with AES-GCM under a Base64-encoded key. The output is the Base64
 * form of a fresh 12-byte IV followed by the cipher text and its tag, and decrypt reads the IV
 * back from those first 12 bytes. An empty or null key, or null text, returns the text unchanged,
 * and any decoding or crypto failure returns null.
 */
package com.brivania.core.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    // AES-GCM, the random IV is stored in front of the cipher text, all in Base64
    private static final int IV_LENGTH = 12;

    public static String encrypt(String key, String text) {
        if (StringUtils.isEmpty(key) || text == null) {
            return text;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits; a new random IV on every call means the same text
            // encrypts differently each time.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] result = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String key, String text) {
        if (StringUtils.isEmpty(key) || text == null) {
            return text;
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Bytes 0 to 11 are the IV and the rest is cipher text plus tag; a wrong key, altered
            // data or input shorter than 12 bytes throws and ends in null.
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // The key must decode to 16, 24 or 32 bytes; any other length throws when the cipher is
        // initialised, and the callers then return null.
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }
}
