/*
 * Wraps one private SharedPreferences file, named after the package plus "_preference", with typed
 * getters and setters for settings, session values and device binding state. Callers share one
 * lazily created instance. Each setter writes through apply, and each getter returns a fixed
 * default when its key is absent. getSecureString and putSecureString pass values through
 * KeyHelper, so those are stored AES-encrypted.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.base.Defaults;

public class AppPrefs {

    /**
     * Created on the first getInstance call. The constructor is public, so other instances can
     * exist, but they all open the same named file.
     */
    public static AppPrefs instance;
    public final SharedPreferences prefs;

    /**
     * AppContext must already hold a context, or the package name lookup throws a
     * NullPointerException.
     */
    public AppPrefs() {
        String name = new String(AppContext.getContext().getPackageName() + "_preference");
        prefs = AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public String getSecureString(String key, String defaultValue) {
        // A missing key sends defaultValue through decryption too, so the default comes back
        // unchanged only if it is itself ciphertext. A plain or null default makes decryptAes fail
        // and return null, as does any stored value that cannot be decrypted.
        return KeyHelper.decrypt(prefs.getString(key, defaultValue));
    }

    public void putSecureString(String key, String value) {
        // If encryption fails, null is written, which SharedPreferences treats the same as
        // removing the key.
        prefs.edit().putString(key, KeyHelper.encrypt(value)).apply();
    }

    private final static String SELECTED_COUNTRY = "selected_country";

    public void setCountrySelected(boolean selected) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right afterwards already sees the new value.
        prefs.edit().putBoolean(SELECTED_COUNTRY, selected).apply();
    }

    public boolean isSelectedCountry() {
        // Reads false until true has been stored.
        return prefs.getBoolean(SELECTED_COUNTRY, false);
    }
    //H5的md5
    private static final String KEY_CLIENT_H5_MD5_CACHE = "client_h5_md5_cache";

    public String getClientH5Md5Cache() {
        // This and the other string getters return the empty string when nothing is stored, so an
        // unset value reads as "" rather than null.
        return prefs.getString(KEY_CLIENT_H5_MD5_CACHE, "");
    }

    public void setClientH5Md5Cache(String md5Cache) {
        prefs.edit().putString(KEY_CLIENT_H5_MD5_CACHE, md5Cache).apply();
    }

    //家庭id
    private static final String KEY_CURRENT_HOME_ID = "current_home_id";

    public void setCurrentHomeId(String currentHomeId) {
        prefs.edit().putString(KEY_CURRENT_HOME_ID, currentHomeId).apply();
    }

    public String getCurrentHomeId() {
        return prefs.getString(KEY_CURRENT_HOME_ID, "");
    }

    //国家code
    private static final String KEY_COUNTRY_CODE = "country_code";

    public void setCountryCode(String countryCode) {
        prefs.edit().putString(KEY_COUNTRY_CODE, countryCode).apply();
    }

    public String getCountryCode() {
        return prefs.getString(KEY_COUNTRY_CODE, "");
    }

    //语言code
    private static final String KEY_LANGUAGE = "language";

    public void setLanguage(String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, "");
    }

    //host_url
    private static final String KEY_HOST_URL = "host_url";

    public void setHostUrl(String hostUrl) {
        prefs.edit().putString(KEY_HOST_URL, hostUrl).apply();
    }

    public String getHostUrl() {
        String hostUrl = prefs.getString(KEY_HOST_URL, "");
        Logger.logDebug("host_url", "host_url:" + hostUrl);
        // A missing or empty saved host falls back to the built-in default host. The raw value is
        // logged before this check.
        if (TextUtils.isEmpty(hostUrl)) return "https://api.service.example";
        return hostUrl;
    }

    //splash 界面的图片地址
    private static final String PERF_LOADING_PIC = "loading_pic";

    public void setLoadingPic(String loadingPic) {
        prefs.edit().putString(PERF_LOADING_PIC, loadingPic).apply();
    }

    public String getLoadingPic() {
        return prefs.getString(PERF_LOADING_PIC, "");
    }

    //oit类型
    private static final String OIT_TYPE = "oit_type";

    public int getOitType() {
        // Returns Defaults.defaultPage when no value is stored.
        return prefs.getInt(OIT_TYPE, Defaults.defaultPage);
    }

    //账号更改昵称
    private static final String PERF_NEED_UPDATE_NICK_NAME = "need_update_nick_name";

    public void setNeedUpdateNickName(String needUpdateNickName) {
        prefs.edit().putString(PERF_NEED_UPDATE_NICK_NAME, needUpdateNickName).apply();
    }

    public String getNeedUpdateNickName() {
        return prefs.getString(PERF_NEED_UPDATE_NICK_NAME, "");
    }

    //sms platform
    private static final String PERF_SMS_PLATFORM = "sms_platform";

    public void setSmsPlatform(String smsPlatform) {
        prefs.edit().putString(PERF_SMS_PLATFORM, smsPlatform).apply();
    }

    public String getSmsPlatform() {
        return prefs.getString(PERF_SMS_PLATFORM, "");
    }

    //是否需要绑定第三方
    private static final String NEED_BIND_ACCOUNT = "NEED_BIND_ACCOUNT";

    public void setNeedBindAccount(int needBindAccount) {
        prefs.edit().putInt(NEED_BIND_ACCOUNT, needBindAccount).apply();
    }

    public int getNeedBindAccount() {
        // -1 means no value has been stored yet.
        return prefs.getInt(NEED_BIND_ACCOUNT, -1);
    }

    //绑定第三方的结果
    private static final String THIRD_ACCOUNT_INFO = "third_account_info";

    public void setThirdAccountInfo(String thirdAccountInfo) {
        prefs.edit().putString(THIRD_ACCOUNT_INFO, thirdAccountInfo).apply();
    }

    public String getThirdAccountInfo() {
        return prefs.getString(THIRD_ACCOUNT_INFO, "");
    }

    //当前的第三方家庭ID
    private static final String CURRENT_THIRD_HOME_ID = "current_third_home_id";

    public void setCurrentThirdHomeId(Long currentThirdHomeId) {
        // The Long is unboxed for putLong, so a null argument throws a NullPointerException.
        prefs.edit().putLong(CURRENT_THIRD_HOME_ID, currentThirdHomeId).apply();
    }

    public long getCurrentThirdHomeId() {
        // -1 is returned while no home id has been stored.
        return prefs.getLong(CURRENT_THIRD_HOME_ID, -1);
    }

    //渠道id
    private static final String KEY_USER_CHANNEL_ID = "key_user_channel_id";

    public void setKeyUserChannelId(String keyUserChannelId) {
        prefs.edit().putString(KEY_USER_CHANNEL_ID, keyUserChannelId).apply();
    }

    public String getKeyUserChannelId() {
        return prefs.getString(KEY_USER_CHANNEL_ID, "");
    }

    //包id
    private static final String KEY_SOURCE_PACKAGE_CHANNEL_ID = "key_source_package_channel_id";

    public String getKeySourcePackageChannelId() {
        return prefs.getString(KEY_SOURCE_PACKAGE_CHANNEL_ID, "");
    }

    //最新的版本描述
    private static final String LATEST_VERSION_DESC = "latest_version_desc";

    public void setLatestVersionDesc(String latestVersionDesc) {
        prefs.edit().putString(LATEST_VERSION_DESC, latestVersionDesc).apply();
    }

    public String getLatestVersionDesc() {
        return prefs.getString(LATEST_VERSION_DESC, "");
    }

    //agreementAccredit
    private static final String AGREEMENT_ACCREDIT = "agreement_accredit";

    public void setAgreementAccredit(boolean flag) {
        prefs.edit().putBoolean(AGREEMENT_ACCREDIT, flag).apply();
    }

    public boolean isAgreementAccredit() {
        return prefs.getBoolean(AGREEMENT_ACCREDIT, false);
    }

    //bindDevicePic
    private static final String BIND_DEVICE_PIC = "bind_device_pic";

    public void setBindDevicePic(String bindDevicePic) {
        prefs.edit().putString(BIND_DEVICE_PIC, bindDevicePic).apply();
    }

    public String getBindDevicePic() {
        return prefs.getString(BIND_DEVICE_PIC, "");
    }

    //bindProductName
    private static final String BIND_DEVICE_NAME = "bind_product_name";

    public void setBindProductName(String bindProductName) {
        prefs.edit().putString(BIND_DEVICE_NAME, bindProductName).apply();
    }

    public String getBindProductName() {
        return prefs.getString(BIND_DEVICE_NAME, "");
    }


    private static final String BIND_PRODUCT_SUPPER_EZ = "bind_product_supper_ez";

    public void setBindProductSupperEz(boolean support) {
        prefs.edit().putBoolean(BIND_PRODUCT_SUPPER_EZ, support).apply();
    }

    public boolean isBindProductSupperEz() {
        return prefs.getBoolean(BIND_PRODUCT_SUPPER_EZ, false);
    }

    //Access Token
    private static final String ACCESS_TOKEN = "access_token";

    public void setAccessToken(String token) {
        prefs.edit().putString(ACCESS_TOKEN, token).apply();
    }

    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN, "");
    }
}
