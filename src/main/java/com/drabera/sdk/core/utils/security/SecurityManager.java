/*
 * Turns request strings into encrypted bytes and encoded text: AES with a fixed-length key, RSA
 * with a base64 public key, base64 without line breaks, and MD5 as lowercase hex. All text is read
 * as UTF-8.
 */
package com.drabera.sdk.core.utils.security;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The encryption of the requests: AES for the body, RSA for the AES key. */
public class SecurityManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** AES (ECB, PKCS5 padding) with the first keyLen bits of the key. */
    public static byte[] encryptByAes(String key, String data, int keyLen) throws Exception {
        byte[] keyBytes = new byte[keyLen / 8];
        byte[] given = key.getBytes(UTF8);
        // The key is cut or zero-padded to keyLen/8 bytes. With 128, "abc" becomes 3 bytes
        // followed by 13 zeros, and a 20-byte key loses its last 4 bytes.
        System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // PKCS5 pads up to the next 16-byte block, so 20 bytes of data give 32 and 16 bytes also
        // give 32.
        return cipher.doFinal(data.getBytes(UTF8));
    }

    /** RSA (PKCS1 padding) with a public key given as base64 X.509. */
    public static byte[] encryptByRsa(String publicKey, String data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS1 limits the data to the key's size in bytes less 11, which is 245 bytes for a
        // 2048-bit key. Longer data throws.
        return cipher.doFinal(data.getBytes(UTF8));
    }

    public static String encryptByBase64ToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encryptByBase64ToString(String data) {
        return encryptByBase64ToString(data.getBytes(UTF8));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a negative byte as its unsigned value, for example -1 as ff, so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
