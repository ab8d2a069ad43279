/*
 * Computes MD5 digests as lowercase hex through ZipCryptoAES.bytesToHexString. The string variants
 * hash the UTF-8 bytes, and md5Encryption returns the same value as getMD5Str.
 */
package com.renmevan.base.zipcrypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 字节数组的MD5，小写十六进制
     */
    public static String MD5ToHex(byte[] data) {
        try {
            return ZipCryptoAES.bytesToHexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Standard Java platforms must support MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5Str(String str) {
        return MD5ToHex(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Encryption(String str) {
        return getMD5Str(str);
    }
}
