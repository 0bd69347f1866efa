/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode and PKCS5 padding, moving the cipher text
 * as unwrapped Base64. Both directions build a fresh Cipher through one helper, so the key and IV
 * are derived the same way on each side and no cipher state is shared between calls. Decryption
 * reports every failure, including malformed Base64, as a GeneralSecurityException.
 */
package com.drabera.doudou.bimworks.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC with a zero IV; the key is the SHA-256 of the password and the cipher text travels
 * as Base64 (the format of the scottyab AESCrypt helper).
 */
public final class AESCrypt {

    private AESCrypt() {
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        // The message goes in as its UTF-8 bytes, so any Unicode text round-trips through decrypt,
        // which reads the bytes back as UTF-8.
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, password).doFinal(message.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String base64CipherText) throws GeneralSecurityException {
        byte[] plain;
        try {
            plain = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(base64CipherText, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            // Base64.decode signals bad input with an unchecked IllegalArgumentException; wrapping
            // it gives callers one checked exception type to handle for all decrypt failures.
            throw new GeneralSecurityException(e);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, so any password, even an empty one, gives a 256-bit AES
        // key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
