/*
 * Converts between an integer uid and a text member id. Encoding runs AES in CBC mode with PKCS5
 * padding, then URL-safe Base64 without wrapping or padding. Both directions get a fresh Cipher
 * from cipher(), built from the key and IV of one KeyIv constant, so an id decodes only with the
 * constant that encoded it. Failures are logged and returned as a null string or a zero uid
 * instead of being thrown.
 */
package com.daltavia.utils;

import android.util.Base64;

import com.elvavik.utils.Logger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 会员 id 与声网 uid 的互换: 会员 id 是 uid 的十进制文字经 AES/CBC/PKCS5Padding 加密后的
 * URL 安全 Base64 (无换行、无补位), 每类 id 用 KeyIv 里自己的密钥和向量.
 */
public class AESUtil {
    private static final String TAG = AESUtil.class.getSimpleName();
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Encode and decode share these flags; decoding with other flags would not read back what
     * encoding wrote.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public enum KeyIv {
        MEMBER("dltv.member.key1", "dltv.member.iv01");

        private final byte[] key;
        private final byte[] iv;

        KeyIv(String key, String iv) {
            // The UTF-8 byte length of the key text must be a valid AES key size (16, 24 or 32
            // bytes), and the IV must be 16 bytes for CBC, or Cipher.init throws.
            this.key = key.getBytes(StandardCharsets.UTF_8);
            this.iv = iv.getBytes(StandardCharsets.UTF_8);
        }
    }

    public static String encrypt(int uid, KeyIv keyIv) {
        return encrypt(String.valueOf(uid), keyIv);
    }

    /**
     * 加密失败时为 null
     */
    public static String encrypt(String plain, KeyIv keyIv) {
        try {
            // A null plain text throws here too and is caught, so the caller gets null.
            byte[] data = cipher(Cipher.ENCRYPT_MODE, keyIv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, BASE64_FLAGS);
        } catch (Exception e) {
            Logger.e(TAG, "encrypt :: " + e);
            return null;
        }
    }

    /**
     * 不是这样加密的 id (解不开或不是数字) 为 0, 即声网上没有指定的 uid
     */
    public static int decryptInt(String cipherText, KeyIv keyIv) {
        try {
            // A null or malformed input, a wrong key, bad padding and non-numeric text all land in
            // the catch; for example, a plaintext of "12345" gives 12345.
            byte[] data = cipher(Cipher.DECRYPT_MODE, keyIv).doFinal(Base64.decode(cipherText, BASE64_FLAGS));
            return Integer.parseInt(new String(data, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.e(TAG, "decryptInt :: " + cipherText + " :: " + e);
            return 0;
        }
    }

    /**
     * A new Cipher is built per call because a Cipher instance holds mode and state and is not
     * meant to be shared between threads.
     */
    private static Cipher cipher(int mode, KeyIv keyIv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyIv.key, "AES"), new IvParameterSpec(keyIv.iv));
        return cipher;
    }
}
