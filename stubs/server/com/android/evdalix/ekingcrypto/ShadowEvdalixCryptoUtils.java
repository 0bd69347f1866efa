/*
 * Stand-in for the native library libekingcrypto (EvdalixCryptoUtils.encodeAES/decodeAES), which is not in
 * the tree and cannot load under Robolectric: a shadow that does the AES in Java. The cipher is AES/ECB/PKCS5
 * with the (32-character) key as its bytes, the text as UTF-8 and the cipher text as base64. Every Robolectric
 * run has it (src/test/resources/robolectric.properties); the stand-in server (FrameworkRoutes) uses the same cipher.
 */
package com.android.evdalix.ekingcrypto;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Implements(EvdalixCryptoUtils.class)
public class ShadowEvdalixCryptoUtils {

    @Implementation
    protected String encodeAES(String source, String key) {
        return encode(source, key);
    }

    @Implementation
    protected String decodeAES(String source, String key) {
        return decode(source, key);
    }

    /** null when it fails, as the native library answers. */
    public static String encode(String source, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(source.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String source, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(source)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
