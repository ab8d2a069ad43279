/*
 * AES encryption whose output is hex text, and the matching decryption back to a UTF-8 string.
 * Both directions build their cipher in cipher(), so each side must use the same key and iv
 * strings.
 */
package com.renmevan.base.zipcrypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding：密钥与偏移量取字符串前16位，密文为小写十六进制
 */
public class ZipCryptoAES {

    public static String encrypt(String key, String iv, byte[] data) throws Exception {
        return bytesToHexString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data));
    }

    public static String decrypt(String key, String iv, String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Each pair of hex digits becomes one byte. An odd final digit is dropped because the
            // length is halved with rounding down, and a non-hex pair throws
            // NumberFormatException.
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Only the first 16 characters are used, read as ASCII, which gives a 128-bit key and a
        // 16-byte IV. A string shorter than 16 characters makes substring throw.
        cipher.init(mode, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(iv.substring(0, 16).getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes positive, so -1 prints as "ff" rather than as
            // a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
