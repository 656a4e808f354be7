/*
 * Returns the lowercase hexadecimal MD5 of a string's UTF-8 bytes: 32 characters for the 16-byte
 * digest. Null input, empty input or a failure returns the input unchanged.
 */
package com.brivania.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

  public static String md5(String src) {
    try {
      if (src != null && !src.equals("")) {
        MessageDigest md;
        byte[] hash;
        //把一个16进制的数转化成一个字符(每四位一个字符)
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        md = MessageDigest.getInstance("MD5");
        //把字符转换成字节数组   返回的是转化后的字节数组
        hash = md.digest(src.getBytes("UTF8"));
        StringBuffer hex = new StringBuffer();//建立一个容器用于盛放32位字符
        // Each byte, masked to 0–255, gives two digits; e.g. 0xAB = 171 gives 171/16 = 10 ('a'),
        // then 171%16 = 11 ('b').
        for (int i = 0; i < hash.length; i++) {
          //这一步是把一个byte拆成二个字符形式(高位与低位)
          hex.append(hexDigits[(hash[i] & 0xFF) / 16]);

          hex.append(hexDigits[(hash[i] & 0xFF) % 16]);
        }
        src = hex.toString();
      }
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return src;
  }
}
