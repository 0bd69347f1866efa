/*
 * Triple-DES in ECB mode with PKCS5 padding. encrypt3DES turns UTF-8 text into ciphertext passed
 * through Base64Util.encode, and decrypt3DES reverses the steps, so both sides need the same key
 * string.
 */
package com.evdalix.httplibrary.base;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DES3Helper {

  /**
   * 加密
   *
   * @param key 密钥
   * @param clearText 明文
   */
  public static String encrypt3DES(String key, String clearText) throws Exception {
    // DESedeKeySpec reads the first 24 bytes of the UTF-8 key and throws InvalidKeyException when
    // there are fewer, so the key must be at least 24 bytes long.
    byte[] keybytes = key.getBytes("UTF-8");
    DESedeKeySpec keySpec = new DESedeKeySpec(keybytes);//把密钥转换为DESede方式
    SecretKey secretKey = SecretKeyFactory.getInstance("desede")//把DESede密钥转换为SecretKey方式
        .generateSecret(keySpec);

    Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");

    cipher.init(Cipher.ENCRYPT_MODE, secretKey);//加密模式

    // PKCS5 padding fills to the 8-byte block: 5 bytes of text give 8 bytes of ciphertext, and 8
    // bytes give 16.
    byte[] encrypted = cipher.doFinal(clearText.getBytes("UTF-8"));

    return Base64Util.encode(encrypted);
  }

  /**
   * 解密
   *
   * @param key 密钥
   * @param cipherText 密文
   */
  public static String decrypt3DES(String key, String cipherText) throws Exception {

    DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes("UTF-8"));//把密钥转换为DESede方式
    SecretKey secretKey = SecretKeyFactory.getInstance("desede")//把DESede密钥转换为SecretKey方式
        .generateSecret(keySpec);

    Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");

    cipher.init(Cipher.DECRYPT_MODE, secretKey);//解密模式

    // A wrong key or damaged input usually fails here with a BadPaddingException, which propagates
    // to the caller.
    byte[] encrypted = cipher.doFinal(Base64Util.decode(cipherText));

    return new String(encrypted, "UTF-8");
  }
}
