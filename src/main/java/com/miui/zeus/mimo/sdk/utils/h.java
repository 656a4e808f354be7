/*
 * Hashing and hex-encoding helpers: a seeded 32-bit hash over a byte prefix, plus digests of
 * strings and files rendered as hex or URL-safe Base64. Hex output goes through a(byte) and the
 * digit table c, which b(byte[]) applies to each digest byte. The file digests stream the file in
 * chunks and close it in finally. Failures are logged under tag b or printed and become null,
 * except a(byte[]), which yields an empty string; the methods share no mutable state.
 */
package com.miui.zeus.mimo.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.miui.zeus.mimo.sdk.utils.io.a_2;
import com.miui.zeus.mimo.sdk.utils.io.b_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class h {
    public static final int a = 131;
    public static final String b = "h";
    /**
     * Lowercase hex digits indexed by nibble value 0..15.
     */
    public static final String[] c = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    // MurmurHash3 (32-bit) over the first length bytes, masked to a non-negative value
    public static int a(byte[] data, int length, int seed) {
        // Rounds length down to a multiple of 4, e.g. length 7 gives blockEnd 4 and remainder 3;
        // length must not exceed data.length or the reads throw.
        int blockEnd = length & ~3;
        int tail = 0;
        for (int offset = 0; offset < blockEnd; offset += 4) {
            // Assembles each 4-byte block little-endian; the top byte needs no mask because the
            // shift by 24 discards its sign-extended bits.
            int block = (data[offset] & 255 | (data[offset + 1] & 255) << 8 | (data[offset + 2] & 255) << 16
                    | data[offset + 3] << 24) * (-862048943);
            int mixed = seed ^ ((block << 15) | (block >>> 17)) * 461845907;
            seed = ((mixed >>> 19) | (mixed << 13)) * 5 - 430675100;
        }
        int remainder = length & 3;
        int block;
        // Tail bytes are mixed in without the rotate-multiply-add step used for full blocks:
        // remainder 3 ORs bytes blockEnd+2 and +1 above byte blockEnd, remainder 2 only byte +1,
        // remainder 1 leaves tail at 0, and remainder 0 skips this.
        if (remainder != 1) {
            if (remainder != 2) {
                if (remainder == 3) {
                    tail = (data[blockEnd + 2] & 255) << 16;
                    tail |= (data[blockEnd + 1] & 255) << 8;
                    block = (data[blockEnd] & 255 | tail) * (-862048943);
                    seed ^= ((block >>> 17) | (block << 15)) * 461845907;
                }
            } else {
                tail |= (data[blockEnd + 1] & 255) << 8;
                block = (data[blockEnd] & 255 | tail) * (-862048943);
                seed ^= ((block >>> 17) | (block << 15)) * 461845907;
            }
        } else {
            block = (data[blockEnd] & 255 | tail) * (-862048943);
            seed ^= ((block >>> 17) | (block << 15)) * 461845907;
        }
        // The final mix folds in length and scrambles the bits; the last mask clears the sign bit,
        // so the result lies in 0..Integer.MAX_VALUE.
        int hash = seed ^ length;
        hash = (hash ^ (hash >>> 16)) * (-2048144789);
        hash = (hash ^ (hash >>> 13)) * (-1028477387);
        return (hash ^ (hash >>> 16)) & Integer.MAX_VALUE;
    }

    /**
     * Renders one byte as two lowercase hex chars: -1 becomes 255, giving high 15 and low 15, so
     * "ff"; 10 gives "0a".
     */
    public static String a(byte value) {
        int unsigned = value;
        if (unsigned < 0) {
            unsigned += 256;
        }
        int high = unsigned / 16;
        int low = unsigned % 16;
        return c[high] + c[low];
    }

    /**
     * Streams the file through the named digest in 1024-byte chunks and returns lowercase hex, or
     * null when the file can't be opened, the algorithm is unknown or a read fails; once the
     * stream is open, finally closes it on each of these paths.
     */
    public static final String a(File file, String algorithm) {
        byte[] buffer = new byte[1024];
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            j.b(b, "encodeFile", e);
            return null;
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
        } catch (NoSuchAlgorithmException e) {
            j.b(b, "encodeFile", e);
            return null;
        } catch (IOException e) {
            j.b(b, "encodeFile", e);
            return null;
        } finally {
            b_2.a((Closeable) fileInputStream);
        }
        return b(messageDigest.digest());
    }

    public static String a(byte[] data) {
        String str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            // BigInteger(1, ...) reads the digest as positive and %032X left-pads with zeros, so a
            // digest starting with 0x00 still yields 32 chars; the uppercase result is lowered on
            // return, and any exception leaves the empty string.
            str = String.format("%1$032X", new BigInteger(1, messageDigest.digest()));
        } catch (Exception ignored) {
        }
        return str.toLowerCase();
    }

    /**
     * Null is hashed as the empty string; getBytes uses the platform default charset, so non-ASCII
     * input may hash differently across devices.
     */
    public static String a(String str) {
        if (str == null) {
            str = "";
        }
        return a(str.getBytes());
    }

    /**
     * The JCA name SHA selects SHA-1, giving 40 lowercase hex chars, or null on failure.
     */
    public static final String b(File file) {
        return a(file, "SHA");
    }

    public static final String c(File file) {
        return a(file, "MD5");
    }

    /**
     * Unlike a(String), null or empty input returns null rather than a hash; the output is
     * lowercase hex.
     */
    public static final String b(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            return b(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String b(byte[] data) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte value : data) {
            stringBuffer.append(a(value));
        }
        return stringBuffer.toString();
    }

    /**
     * Returns 32-char uppercase MD5 hex, unlike c(File), which returns lowercase; null when
     * a_2.e(file) is false or any exception occurs.
     */
    public static String a(File file) {
        if (!a_2.e(file)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            return String.format("%1$032X", new BigInteger(1, messageDigest.digest()));
        } catch (Exception e) {
            j.b(b, "getMd5 Exception:", e);
            return null;
        } finally {
            b_2.a((Closeable) fileInputStream);
        }
    }

    /**
     * A null str throws inside the try, so the method returns null.
     */
    public static String c(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("utf-8"));
            // URL_SAFE swaps + and / for - and _, and NO_PADDING drops the trailing =, so the
            // 32-byte digest becomes 43 characters.
            return Base64.encodeToString(messageDigest.digest(), Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (Exception e) {
            j.b(b, "getSha256 Exception:", e);
            return null;
        }
    }
}
