/*
 * Opens configured web pages in AndroidH5Activity by page id. The id is mapped to a URL in an
 * H5PagesMapConfigsBean. That bean comes from AppConfigStore, or, when none is stored, it is
 * fetched from the version info endpoint, stored, and then used. Before launch, session and
 * environment query parameters are appended to the URL, followed by any caller parameters.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;

import com.quatator.life.R;
import com.quatator.life.bean.H5PagesMapConfigsBean;
import com.quatator.life.bean.VersionInfoBean;
import com.quatator.life.h5.AndroidH5Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public class H5Launcher {

    // 直接使用已获取的配置数据来跳转界面
    public static void launchWithConfig(Context context, H5PagesMapConfigsBean configs, int pageId, HashMap params) {
        openH5Page(context, configs, pageId, params);
    }

    // 启动H5页面
    public static void launchPage(Context context, int pageId, HashMap<String, String> params) {
        // A stored config is used as it is; only its absence triggers a network request.
        H5PagesMapConfigsBean configs = AppConfigStore.getInstance().getH5PagesMapConfigs();
        if (configs == null) {
            // 请求配置信息
            H5Launcher.fetchAndLaunch(context, pageId, params);
        } else {
            openH5Page(context, configs, pageId, params);
        }
    }

    // 启动H5页面
    public static void launchPage(Context context, int pageId) {
        launchPage(context, pageId, null);
    }

    // 请求配置信息然后跳转
    public static void fetchAndLaunch(Context context, int pageId, HashMap<String, String> params) {

        // The cached hash is sent with the request and is also compared with the returned hash in
        // the callback.
        String client_h5_md5_cache = AppPrefs.getInstance().getClientH5Md5Cache();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.VERSION_INFO_URL);
        builder.addParam("client_version_code", Integer.valueOf(10000));
        builder.addParam("client_h5_md5_cache", client_h5_md5_cache);
        builder.successCallback(new TypedCallback<VersionInfoBean>() {
                @Override
                public void onSuccess(VersionInfoBean response) {
                    VersionInfoBean.DataEntity dataEntity = response.getData();
                    String newMd5 = dataEntity.getClient_h5_md5_cache();
                    H5PagesMapConfigsBean h5_pages_map_configs = dataEntity.getH5_pages_map_configs();
                    // Nothing is stored or opened unless no hash is cached or the returned hash
                    // differs, and the response also carries configs. The hash is saved only
                    // together with the configs.
                    if (TextUtils.isEmpty(client_h5_md5_cache)
                            || !newMd5.equals(client_h5_md5_cache)) {
                        // 配置有更改
                        if (h5_pages_map_configs != null) {
                            AppPrefs.getInstance().setClientH5Md5Cache(newMd5);
                            // 保存配置内容到本地
                            AppConfigStore.getInstance().saveH5PagesMapConfigs(h5_pages_map_configs);
                            // 跳转到页面
                            launchWithConfig(context, h5_pages_map_configs, pageId, params);
                        }
                    }
                }
            });
        builder.build().post();
    }

    public static void openH5Page(Context context, H5PagesMapConfigsBean h5PagesMapConfigs, int id, HashMap<String, String> params) {
        String url = "";
        switch(id) {
            // Each id picks one URL from the config; an id without a case leaves url empty and
            // ends in the toast below.
            case 10001:
                url = h5PagesMapConfigs.getCenter_feedback_feedback();
                break;
            case 10002:
                url = h5PagesMapConfigs.getCenter_about_about();
                break;
            case 10003:
                url = h5PagesMapConfigs.getCenter_agreement_agreement();
                break;
            case 10004:
                url = h5PagesMapConfigs.getCenter_introduce_introduce();
                break;
            case 10005:
                url = h5PagesMapConfigs.getCenter_questions_connectWifi();
                break;
            case 10006:
                url = h5PagesMapConfigs.getCenter_questions_netWork();
                break;
            case 10007:
                url = h5PagesMapConfigs.getCenter_questions_robotHotspot();
                break;
            case 10008:
                url = h5PagesMapConfigs.getCenter_questions_startingUp();
                break;
            case 10012:
                url = h5PagesMapConfigs.getCenter_questions_matchingFailureQuick();
                break;
            case 10009:
                url = h5PagesMapConfigs.getCenter_questions_matchingFailure();
                break;
            case 10013:
                // 模块说明书
                url = h5PagesMapConfigs.getDevice_model_manual_configs();
                break;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(AppContext.getContext(), R.string.no_h5_page_url, Toast.LENGTH_SHORT).show();
            return;
        }

        String token = AppPrefs.getInstance().getAccessToken();
        String updateVersion = AppPrefs.getInstance().getLatestVersionDesc();
        String tmpLang = AppPrefs.getInstance().getLanguage();
        String lang;
        // Only Chinese and English are told apart. For example, zh-TW contains zh- and maps to
        // zh-CN, fr maps to en-US, and an empty setting also gives en-US.
        if(TextUtils.isEmpty(tmpLang)){
            lang="en-US";
        }else if(tmpLang.equals("zh")||tmpLang.contains("zh-")){
            lang="zh-CN";
        }else if(tmpLang.equals("en")||tmpLang.contains("en-")){
            lang="en-US";
        }else{
            lang="en-US";
        }
        String hostUrl = "";
        try {
            // The host URL travels as a query value, so it is percent-encoded. Java always
            // supports UTF-8, so the fallback using the platform default charset is not expected
            // to run.
            hostUrl = URLEncoder.encode(AppPrefs.getInstance().getHostUrl(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            hostUrl = URLEncoder.encode(AppPrefs.getInstance().getHostUrl());
        }
        // time is in whole seconds; for example, 12345 ms becomes 12.
        String packString = "token=" + token + "&lang=" + lang + "&version=v1.0.0&updateVersion=" + updateVersion + "&urlCode=" + hostUrl+"&time="+System.currentTimeMillis()/1000;
        // Uses & when the URL already has a query string and ? otherwise, so an existing query is
        // kept.
        if (url.contains("?")) {
            url += "&" + packString;
        } else {
            url += "?" + packString;
        }
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String k : keys) {
                // Caller keys and values are appended as given, without encoding, after the fixed
                // parameters.
                url += "&" + k + "=" + params.get(k);
            }
        }
        // 日志中隐藏token
        Logger.logDebug("h5-url", "url:" + url.replace("token=" + token, "token=***"));
        // The activity receives the unmasked URL, token included.
        AndroidH5Activity.start(context, url, "");
    }

}
