/*
 * Builds request signatures and AES-encrypts values with them. Client id, type, version and a
 * fresh nonce are sorted and joined; computeMid sums the character codes of that text into a hex
 * suffix and an index. The MD5 of text plus suffix, with the character at that index set to 'f',
 * is the signature. That signature is then the key for encrypting each value, and the encrypting
 * helpers return it first, followed by the ciphertexts.
 */
package com.drabera.doudou.bimworks.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.AppManager;

import de.greenrobot.common.StringUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.FuncN;

public class Encrypt {

    public static class EncryptParam {
        public String clientId;
        public String clientType;
        public String version;
        public String nonce;
    }

    private static class Mid {
        private String text;
        private String hash;
        private int index;
    }

    public static EncryptParam createParam() {
        EncryptParam param = new EncryptParam();
        param.clientId = AppManager.getInstance().getUserId();
        param.clientType = AppManager.getInstance().getClientType();
        param.version = AppManager.getInstance().getClientVersion();
        // A new random nonce per call makes each parameter set, and so each signature, differ.
        param.nonce = UUID.randomUUID().toString();
        return param;
    }

    public static String sortAndJoin(String s1, String s2, String s3, String s4) {
        String[] strings = new String[] { s1, s2, s3, s4 };
        // Sorting makes the result independent of argument order; a null argument makes the sort
        // throw.
        Arrays.sort(strings);
        return TextUtils.join("", strings);
    }

    public static Observable<Mid> computeMid(String text) {
        // An empty piece counts as 0, so it never changes the sum. Example: "ab" gives 97 + 98 =
        // 195, hash "00c3" and index 3.
        return Observable.from(text.split("")).map(s -> s.length() > 0 ? (int) s.charAt(0) : 0).reduce((a, b) -> a + b)
            .map(sum -> {
                Mid result = new Mid();
                result.text = text;
                result.hash = String.format("%04x", sum);
                // Character codes are non-negative, so for a non-negative sum the index falls in
                // 0..31 and the digest must have at least 32 characters.
                result.index = sum % 32;
                new Gson().toJson(result);
                return result;
            });
    }

    public static String decrypt(String data, String key) {
        try {
            // A failure yields an empty string rather than an exception.
            return AESCrypt.decrypt(key, data);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }


    public static Observable<String> signParam(EncryptParam param) {
        return computeMid(sortAndJoin(param.clientId, param.clientType, param.version, param.nonce)).map(mid -> {
            char[] sign = StringUtils.generateMD5String(mid.text + mid.hash).toCharArray();
            sign[mid.index] = 'f';
            return String.valueOf(sign);
        });
    }

    public static Observable<String[]> encryptWithSign(String s, EncryptParam param) {
        // The same parameter set always yields the same signature, so every value encrypted with
        // it shares one key.
        return computeMid(sortAndJoin(param.clientId, param.clientType, param.version, param.nonce)).map(mid -> {
            char[] sign = StringUtils.generateMD5String(mid.text + mid.hash).toCharArray();
            sign[mid.index] = 'f';
            String signStr = String.valueOf(sign);
            try {
                return new String[] { signStr, AESCrypt.encrypt(signStr, s) };
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                return new String[] { "", "" };
            }
        });
    }

    public static Observable<String[]> encryptAll(EncryptParam param, String... values) {
        List<Observable<String[]>> encryptedSets = new ArrayList<>();
        for (String v : values) {
            encryptedSets.add(encryptWithSign(v, param));
        }

        return Observable.zip(encryptedSets, new FuncN<String[]>() {
            @Override
            public String[] call(Object... objects) {
                if (objects == null || objects.length == 0) {
                    return new String[] {};
                }

                // Slot 0 holds the signature from the first pair, which matches the rest since all
                // share the parameter set; slots 1..n hold the ciphertexts in argument order, so
                // two values give [sign, enc1, enc2].
                String[] ret = new String[objects.length + 1];
                for (int i = 0; i < objects.length; i++) {
                    ret[i + 1] = ((String[]) objects[i])[1];
                }
                ret[0] = ((String[]) objects[0])[0];
                return ret;
            }
        });
    }

    public static Observable<String[]> encryptPair(String s1, String s2, EncryptParam param) {
        return Observable.zip(encryptWithSign(s1, param), encryptWithSign(s2, param),
            (x1, x2) -> new String[] { x1[0], x1[1], x2[1] });
    }
}
