/*
 * Turns strings into hex-encoded DES ciphertext and back. encrypt and decrypt each call initKey
 * first, which sets the static key strings from the first eight upper-case characters of an MD5
 * hex digest of keyName. The bytes of strKey are then used as both the DES key and the CBC IV,
 * with PKCS5 padding. encrypt hex-encodes its output through toHexString, and decrypt turns hex
 * back into bytes through convertHexString and returns raw plaintext bytes.
 */
package com.renmevan.base.utils;

import com.renmevan.base.zipcrypto.MD5Utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {
    private static String strKey;
    private static String strIv; // 用户自定义偏移量
    private static final String keyName = "";

    /**
     * 生成KEY和偏移量
     */
    public static void initKey() {
        try {
            // Eight characters because DESKeySpec reads its first eight bytes as the key. An
            // unsupported charset is only printed, which leaves both fields as they were.
            strKey = MD5Utils.MD5ToHex(keyName.getBytes("ASCII")).substring(0, 8).toUpperCase();
            strIv = MD5Utils.MD5ToHex(keyName.getBytes("ASCII")).substring(0, 8).toUpperCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密数据
     *
     * @param source 待加密的数据
     * @return 加密后的数据
     */
    public static String encrypt(String source) throws Exception {
        // Called on every encrypt, so strKey is set even if the caller never called initKey. The
        // plaintext bytes below use the platform default charset.
        initKey();
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(strKey.getBytes("ASCII"));
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // 加密对象
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(strKey.getBytes("ASCII"));
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
         //现在，获取数据并加密
        //正式执行加密操作
        return toHexString(cipher.doFinal(source.getBytes()));
    }

    /**
     * 解密数据
     *
     * @return 解密后的数据
     */
    public static byte[] decrypt(String encryData) throws Exception {
        initKey();
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(strKey.getBytes("ASCII"));
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // 解密对象
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(strKey.getBytes("ASCII"));
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // 现在，解密数据
        return cipher.doFinal(convertHexString(encryData));
    }

    public static byte[] convertHexString(String str) {
        // Two hex digits make each byte, and length/2 rounds down, so an odd trailing character is
        // dropped. A non-hex pair throws NumberFormatException.
        byte[] buf = new byte[str.length() / 2];
        for (int i = 0; i < buf.length; i++) {
            Integer item = Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            // byteValue keeps the low eight bits, so "ff" parses to 255 and is stored as -1.
            buf[i] = item.byteValue();
        }
        return buf;
    }

    public static String toHexString(byte[] buf) {
        StringBuffer result = new StringBuffer();
        String tmp;
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so -1 becomes "ff" and
            // not "ffffffff".
            tmp = Integer.toHexString(buf[i] & 0xFF);
            // Single-digit values are left-padded so every byte takes exactly two characters, e.g.
            // 10 becomes "0a".
            if (tmp.length() < 2) tmp = "0" + tmp;
            result.append(tmp);
        }
        return result.toString();
    }

}
