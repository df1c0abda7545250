/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text without line breaks. decryptAes reverses encryptAes only when it is given the
 * same key.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加密工具类
 */
public class AesUtil {

    /**
     * 加密
     *
     * @param source 加密内容
     * @return aes加密内容
     */
    public static String encryptAes(String key, String source) {
        // Stays null unless encryption and encoding both succeed, so any failure returns null
        // after the stack trace is printed. A null key or source also ends here.
        String tmp = null;
        try {
            // The key's default-charset bytes serve as both the AES key and the IV, and CBC needs
            // a 16-byte IV, so the key must encode to exactly 16 bytes. The 16 hex characters from
            // KeyHelper.getSignKey meet this.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            tmp = Base64.encodeToString(cipher.doFinal(source.getBytes()), Base64.NO_WRAP);
            return tmp;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * 解密
     *
     * @param source 解密内容
     * @return aes解密内容
     */

    public static String decryptAes(String key, String source) {

        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Decoding uses NO_WRAP to match the encoder. Malformed Base64, a wrong key or bad
            // padding throws here and ends in the null return.
            byte[] decryptedFrom = cipher.doFinal(Base64.decode(source, Base64.NO_WRAP));

            return new String(decryptedFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
