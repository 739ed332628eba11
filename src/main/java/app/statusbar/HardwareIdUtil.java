/*
 * Derives an id from a uid string. createHardwareId hashes the app id with CacheUtils.sha256Hex
 * and passes that hex digest to aesEncrypt as the key. aesEncrypt AES/CBC-encrypts the uid and
 * returns it as Base64, and the result is also kept in the static cachedId.
 */
package app.statusbar;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import app.util.CacheUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HardwareIdUtil {
    public static final String logTag = "ju";

    @SuppressLint("NewApi")
    public static final Charset utf8Charset = StandardCharsets.UTF_8;

    /**
     * The hardware id built last.
     */
    public static String cachedId;

    /**
     * The id of this app's reading of a card: the card's uid encrypted with a key made from the
     * app id.
     */
    public static String createHardwareId(String appId, String uidHex) {
        // A null appId is hashed as empty, so the key is always a 64-char hex digest.
        cachedId = aesEncrypt(CacheUtils.sha256Hex(appId == null ? "" : appId), uidHex);
        return cachedId;
    }

    /**
     * AES加密方法
     */
    public static String aesEncrypt(String key, String content) {
        String str = "";
        // A null or short key, or null or empty content, skips encryption and returns ""; a cipher
        // exception also leaves "".
        if (key != null && key.length() >= 16 && content != null && !content.isEmpty()) {
            byte[] raw = null;
            int length = key.length();
            // Only the last 16 chars are used (substring(48, 64) for a 64-char digest), giving a
            // 16-byte AES key. The IV below is those chars reversed, so the same key and content
            // always give the same output.
            String newKey = key.substring(length - 16, length);
            try {
                SecretKeySpec skeySpec = new SecretKeySpec(newKey.getBytes(utf8Charset), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                String reverseKey = new StringBuilder(newKey).reverse().toString();
                IvParameterSpec iv = new IvParameterSpec(reverseKey.getBytes(utf8Charset));
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                raw = cipher.doFinal(content.getBytes(utf8Charset));
                str = Base64.encodeToString(raw, Base64.NO_WRAP);
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e(logTag, "encrypt---->" + exception);
            }
        }
        return str;
    }
}
