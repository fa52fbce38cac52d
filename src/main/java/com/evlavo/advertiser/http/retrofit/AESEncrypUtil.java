/*
 * Converts text to Base64 cipher text and back with a shared key. Both directions build a fresh
 * cipher through one helper, and any exception, such as a key of the wrong length or bad input, is
 * logged and turns into a null result.
 */
package com.evlavo.advertiser.http.retrofit;

import android.util.Base64;

import com.evlavo.utils.ToastUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 16-character key; the cipher text travels as Base64 text.
 */
public class AESEncrypUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content, String key) {
        try {
            // Text is encoded as UTF-8 first; NO_WRAP keeps the Base64 output on a single line
            // with no line breaks.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Callers get null on failure, including a null content, which throws inside the try.
            ToastUtil.showLog("encrypt error: " + e.getMessage());
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        try {
            // Runs the steps of encrypt in reverse: Base64 decode, decrypt, then read the bytes as
            // UTF-8.
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            ToastUtil.showLog("decrypt error: " + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes are used as the raw AES key, so their byte count sets the AES key
        // size.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
