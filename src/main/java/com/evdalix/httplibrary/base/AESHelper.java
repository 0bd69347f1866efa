/*
 * Wraps the EvdalixCryptoUtils AES encode and decode calls, first normalising the key to exactly
 * 32 characters. encrypt and decrypt are plain aliases of encryptAES and decryptAES.
 */
package com.evdalix.httplibrary.base;

import android.text.TextUtils;

import com.android.evdalix.ekingcrypto.EvdalixCryptoUtils;

/**
 * 加解密帮助类
 */
public class AESHelper {

  /**
   * 按32位补齐
   */
  private static String padKey(String str) {
    StringBuffer tmp = new StringBuffer(32);
    tmp.append(str);
    // Example: key "abc" becomes "abc" followed by 29 "0" characters, and a 40-character key is
    // cut to its first 32.
    while (tmp.length() < 32) {
      tmp.append("0");
    }
    if(tmp.length()>32){
      tmp.setLength(32);
    }
    return tmp.toString();
  }

  /**
   * 加密
   */
  public static String encryptAES(String str, String key) {
    // An empty or null key, or empty or null text, returns the input unchanged, so the text is not
    // encrypted when no key is given.
    if (TextUtils.isEmpty(key)) {
      return str;
    }
    if (TextUtils.isEmpty(str)) {
      return str;
    }
    str = EvdalixCryptoUtils.Companion.getInstance().encodeAES(str, padKey(key));
    // A null result from the library becomes "", so a non-empty input never comes back as null.
    if (str == null) {
      return "";
    }
    return str;
  }

  /**
   * 解密
   */
  public static String decryptAES(String str, String key) {
    if (TextUtils.isEmpty(key)) {
      return str;
    }
    if (TextUtils.isEmpty(str)) {
      return str;
    }
    str = EvdalixCryptoUtils.Companion.getInstance().decodeAES(str, padKey(key));
    if (str == null) {
      return "";
    }
    return str;
  }

  public static String encrypt(String str, String key) {
    return encryptAES(str, key);
  }

  public static String decrypt(String str, String key) {
    return decryptAES(str, key);
  }
}
