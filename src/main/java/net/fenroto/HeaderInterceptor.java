/*
 * OkHttp interceptor that rebuilds each outgoing request with extra headers: the saved access
 * token when present, a language tag, a client id with an MD5 signature and timestamp, and the
 * device brand, model and SDK level. The rebuilt request then proceeds down the chain.
 */
package net.fenroto;

import android.os.Build;
import android.text.TextUtils;

import app.util.AppPrefs;
import app.util.KeyHelper;
import app.util.LanguageUtil;
import app.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String token = AppPrefs.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("access-token", token);
        }


        // This default stands when a saved language matches neither branch below; for example "fr"
        // stays en-US.
        String language = "en-US";

        String appLanguage = AppPrefs.getInstance().getLanguage();
        // With no saved choice, the device locale decides.
        if (TextUtils.isEmpty(appLanguage)) {
            if (LanguageUtil.isChineseLocale()) {
                language = "zh-CN";
            } else {
                language = "en-US";
            }
        } else {


            // Chinese is tested first. "zh-TW" contains "zh-" and so maps to zh-CN, as does plain
            // "zh".
            if (appLanguage.equals("zh") || appLanguage.contains("zh-")) {
                language = "zh-CN";
            } else if (appLanguage.equals("en") || appLanguage.contains("en-")) {
                language = "en-US";
            }


        }

        requestBuilder.addHeader("language", language);
        Logger.logDebug("TokenInterceptor", language);

        // The sign is the MD5 hex of "client-id=<id>&timestamp=<ms>&key=<secret>". It uses this
        // same timestamp, which is also sent as a header, so both must come from this one value.
        long timestamp = System.currentTimeMillis();
        String clientId = "YOUR_CLIENT_ID";
        String clientSecret = "YOUR_CLIENT_SECRET";
        String md5 = "client-id=" + clientId + "&timestamp=" + timestamp + "&key=" + clientSecret;
        String sign = KeyHelper.md5Hex(md5);
        requestBuilder.addHeader("client-id", clientId);
        requestBuilder.addHeader("sign", sign);
        requestBuilder.addHeader("timestamp", String.valueOf(timestamp));
        String system_model = Build.BRAND+"-"+Build.MODEL;
        if (!TextUtils.isEmpty(system_model))
            requestBuilder.addHeader("system_model", system_model);
        String system_sdk_version = Build.VERSION.SDK_INT + "";
        //Android10  value=10
        if (!TextUtils.isEmpty(system_sdk_version))
            requestBuilder.addHeader("system_sdk_version", system_sdk_version);

        requestBuilder.addHeader("latest-version-desc", "v" + "1.0.0");
        // The incoming request object is left unchanged; only the rebuilt copy that carries the
        // headers goes on.
        return chain.proceed(requestBuilder.build());
    }
}
