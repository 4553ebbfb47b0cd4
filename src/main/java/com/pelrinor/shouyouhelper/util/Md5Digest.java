/*
 * Hashes a string's UTF-8 bytes with MD5 and hex-encodes them through HexUtil; null input or any
 * failure returns null.
 */
package com.pelrinor.shouyouhelper.util;

import java.security.MessageDigest;

public class Md5Digest {
 public static String md5(String src) {
  MessageDigest digest = null;
  byte[] btInput;
  String md5=null;
  if (src != null) {
            try {
                digest = MessageDigest.getInstance("MD5");
                btInput = digest.digest(src.getBytes("UTF-8"));
                md5=HexUtil.toHex(btInput);
              
            } catch (Exception e) {
            }
        }
        return md5;
  }
}
