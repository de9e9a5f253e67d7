// Stand-in for the SwiftPass demo's MD5 helper (com.switfpass.pay, not served here): lower-case
// hex MD5 digests.
package com.switfpass.pay.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String md5s(String text) {
        return getMessageDigest(text.getBytes(StandardCharsets.UTF_8));
    }
}
