/*
 * Persists app configuration in AppPrefs' secure string storage, one fixed key per item, and reads
 * it back. Object savers serialize beans to JSON with fastjson. The product list, default home
 * backgrounds and default device names are stored exactly as the caller passes them and are parsed
 * as JSON arrays only on read. Every getter that parses returns null when its key is unset or
 * holds an empty string. Instance methods use the static settings reference, which is only
 * assigned inside getInstance, so callers go through getInstance first.
 */
package app.device;

import android.text.TextUtils;

import app.util.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.quatator.life.bean.CountryOrLanguageListBean;
import com.quatator.life.bean.DeviceFunConfigBean;
import com.quatator.life.bean.H5PagesMapConfigsBean;
import com.quatator.life.bean.ProductListBean;
import com.quatator.life.bean.VersionInfoBean;

import java.util.List;

/**
 * APP设置
 */
public class AppConfigStore {

    // APP更新 版本信息
    private static final String UPDATE_VERSION_INFO = "update_version_info";
    // 获取APP菜单配置
    private static final String H5_PAGES_MAP_CONFIGS = "h5_pages_map_configs";
    // 风力档配置
    private static final String WIND_POWER_GEAR = "wind_power_gear";
    // 添加设备-品类数据
    private static final String PRODUCT_LIST_DATA = "product_list_data";
    // 添加设备-品类数据
    private static final String PRODUCT_NET_MSG = "product_net_msg";
    // 添加设备-默认家庭背景
    private static final String DEFAULT_HOME_BG_DATA = "default_home_bg_data";
    // 添加设备-默认设备名称
    private static final String DEFAULT_DEVICE_NAME_DATA = "default_device_name_data";
    private static final String COUNTRY_INFO = "country_info";
    private static final String LANGUAGE_INFO = "language_info";

    /**
     * Lazily created singleton; it is public and static, so other code can also read it directly.
     */
    public static AppConfigStore mInstance;
    /**
     * Assigned together with the singleton on the first getInstance call and null until then.
     */
    public static AppPrefs settings;

    /**
     * Synchronized so that concurrent first calls create one instance and assign settings once.
     */
    public static synchronized AppConfigStore getInstance() {
        if (mInstance == null) {
            mInstance = new AppConfigStore();
            settings = AppPrefs.getInstance();
        }
        return mInstance;
    }

    // 获取APP更新 版本信息
    public VersionInfoBean getUpdateVersionInfo() {
        String sinfo = settings.getSecureString(UPDATE_VERSION_INFO, "");
        // An unset key yields the default empty string, which maps to null instead of a parse
        // attempt.
        if (TextUtils.isEmpty(sinfo)) return null;
        return JSON.parseObject(sinfo, VersionInfoBean.class);
    }

    public DeviceFunConfigBean getWindPowerGear() {
        String sgear = settings.getSecureString(WIND_POWER_GEAR, "");
        if (TextUtils.isEmpty(sgear)) return null;
        return JSON.parseObject(sgear, DeviceFunConfigBean.class);
    }

    public List<ProductListBean.DataEntity> getProductList() {
        String sgear = settings.getSecureString(PRODUCT_LIST_DATA, "");
        if (TextUtils.isEmpty(sgear)) return null;
        // The stored value is the raw JSON array text handed to saveProductList, parsed into
        // entries here.
        return JSON.parseArray(sgear, ProductListBean.DataEntity.class);
    }

    public String getProductNetMsg() {
        // Unlike the other getters this returns the raw text, and it returns an empty string
        // rather than null when unset.
        return settings.getSecureString(PRODUCT_NET_MSG, "");
    }

    public List<String> getDefaultHomeBgList() {
        String sgear = settings.getSecureString(DEFAULT_HOME_BG_DATA, "");
        if (TextUtils.isEmpty(sgear)) return null;
        return JSON.parseArray(sgear, String.class);
    }

    public List<String> getDefaultDeviceNames() {
        String snames = settings.getSecureString(DEFAULT_DEVICE_NAME_DATA, "");
        if (TextUtils.isEmpty(snames)) return null;
        return JSON.parseArray(snames, String.class);
    }

    // 获取APP菜单配置
    public H5PagesMapConfigsBean getH5PagesMapConfigs() {
        String sconf = settings.getSecureString(H5_PAGES_MAP_CONFIGS, "");
        if (TextUtils.isEmpty(sconf)) return null;
        return JSON.parseObject(sconf, H5PagesMapConfigsBean.class);
    }

    public CountryOrLanguageListBean.DataEntity getCountryInfo() {
        String sconf = settings.getSecureString(COUNTRY_INFO, "");
        // Country and language share one entry type and differ only by key.
        if (!TextUtils.isEmpty(sconf)) {
            return JSON.parseObject(sconf, CountryOrLanguageListBean.DataEntity.class);
        }
        return null;
    }

    public CountryOrLanguageListBean.DataEntity getLanguageInfo() {
        String sconf = settings.getSecureString(LANGUAGE_INFO, "");
        if (!TextUtils.isEmpty(sconf)) {
            return JSON.parseObject(sconf, CountryOrLanguageListBean.DataEntity.class);
        }
        return null;
    }


    // 设置APP更新 版本信息
    public void saveUpdateVersionInfo(VersionInfoBean info) {
        // A null info stores an empty string, which getUpdateVersionInfo turns back into null, so
        // this clears the cached version.
        if (info == null) {
            settings.putSecureString(UPDATE_VERSION_INFO, "");
        } else {
            String sinfo = JSON.toJSONString(info);
            settings.putSecureString(UPDATE_VERSION_INFO, sinfo);
        }
    }

    // 保存APP菜单配置
    public void saveH5PagesMapConfigs(H5PagesMapConfigsBean data) {
        String sconf = JSON.toJSONString(data);
        settings.putSecureString(H5_PAGES_MAP_CONFIGS, sconf);
    }

    public void saveWindPowerGear(DeviceFunConfigBean data) {
        String sdata = JSON.toJSONString(data);
        settings.putSecureString(WIND_POWER_GEAR, sdata);
    }

    /**
     * Stores the text unchanged; it must be a JSON array of product entries for getProductList to
     * parse it.
     */
    public void saveProductList(String sdata) {
        settings.putSecureString(PRODUCT_LIST_DATA, sdata);
    }

    public void saveProductNetMsg(String data) {
        settings.putSecureString(PRODUCT_NET_MSG, data);
    }

    /**
     * Expected to be a JSON array of strings, which getDefaultDeviceNames parses.
     */
    public void saveDefaultDeviceNames(String sdata) {
        settings.putSecureString(DEFAULT_DEVICE_NAME_DATA, sdata);
    }

    public void saveDefaultHomeBg(String sdata) {
        settings.putSecureString(DEFAULT_HOME_BG_DATA, sdata);
    }

    public void saveCountryInfo(CountryOrLanguageListBean.DataEntity data) {
        String sconf = JSON.toJSONString(data);
        settings.putSecureString(COUNTRY_INFO, sconf);
    }

    public void saveLanguageInfo(CountryOrLanguageListBean.DataEntity data) {
        String sconf = JSON.toJSONString(data);
        settings.putSecureString(LANGUAGE_INFO, sconf);
    }

}
