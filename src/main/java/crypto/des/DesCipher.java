/*
 * Encrypts a string as UTF-8 with DES in ECB mode and PKCS5 padding, then hex-encodes the result.
 * encryptDesHex wraps encryptDes and turns any failure into null.
 */
package crypto.des;

import java.security.SecureRandom;

import app.util.CacheUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    /**
     * 加密方法
     */
    public final static String encryptDesHex(String src, String dec) {
        try {
            // DESKeySpec uses only the first 8 key bytes and throws if fewer are given. That
            // exception is caught below, so the caller gets null.
            return CacheUtils.bytesToHex(encryptDes(src.getBytes("utf-8"), dec.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DES加密
     */
    public static byte[] encryptDes(byte plainData[], byte[] secretKey) throws Exception {
        SecureRandom secureRandom = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(secretKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, secureRandom);
        return cipher.doFinal(plainData);
    }
}
