/*
 * Builds a 16-character key by hashing a fixed channel string plus the package name with MD5, and
 * caches it in a static field. encrypt and decrypt pass that key to AesUtil.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 秘钥工具类
 */
public class KeyHelper {
    public static String signKey;

    /**
     * 获取签名的key
     **/
    public static String getSignKey(Context context) {
        // Computed at most once per process. An empty cached value counts as not yet computed.
        if (!TextUtils.isEmpty(signKey)) {
            return signKey;
        }
        String keySource = getKeySource(context);
        String keyWord;
        keyWord = md5Hex(keySource);
        // MD5 yields 32 hex characters, and the first 16 form the 16-byte key AesUtil needs. If
        // hashing failed, md5Hex returns an empty string and substring throws.
        signKey = keyWord.substring(0, 16);
        return signKey;
    }

    /**
     * 字符串拼接时用的盐
     **/
    public static String getKeySource(Context context) {
        StringBuilder keys = new StringBuilder();
        keys.append(getChannelTag(context));
        keys.append(getAppPackage(context));
        return keys.toString();
    }

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update((message).getBytes("UTF8"));
            byte[] b = md.digest();
            String ret = "";
            for (int i = 0; i < b.length; i++) {
                // OR-ing with 0xFFFFFF00 forces eight hex digits, so substring(6) keeps exactly
                // two, with any leading zero: byte 0x0A gives "ffffff0a", then "0a".
                ret += Integer.toHexString((b[i] & 0x000000FF) | 0xFFFFFF00).substring(6);
            }

            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取apk包名
     **/
    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    // aes加密
    public static String encrypt(String source) {
        // Uses AppContext.getContext(), so AppContext must be set up before anything is encrypted
        // or decrypted.
        return AesUtil.encryptAes(getSignKey(AppContext.getContext()), source);
    }

    public static String decrypt(String source) {
        return AesUtil.decryptAes(getSignKey(AppContext.getContext()), source);
    }

    /**
     * @return channel名
     */
    public static String getChannelTag(Context mContext) {
        return "hcl";
    }
}
