/*
 * Builds the one HttpService that RestClient calls, using nested holder classes whose static
 * fields are set only when the class is first touched. createService loads ServiceHolder, whose
 * field pulls in RetrofitHolder, which loads OkHttpHolder for the shared client. The host and
 * interceptors are read from ConfigUtils.getConfigs() once, on that first use, so later changes to
 * those values don't reach the client.
 */
package net.rentarex;

import android.os.Handler;
import android.os.Looper;

import com.quatator.library.framwork.net.app.ConfigKeys;

import app.config.ConfigUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiCreator {

    /**
     * 创建代理对象
     */
    public static HttpService createService() {
        return ServiceHolder.getService();
    }

    /**
     * 单例 内部类实现
     */
    public static final class RetrofitHolder {

        /**
         * Must stay above retrofit: static fields initialize in textual order, so baseUrl would
         * otherwise receive null.
         */
        public static final String apiHost = (String) ConfigUtils.getConfigs().get(ConfigKeys.API_HOST.name());

        public static final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(apiHost)
                .client(OkHttpHolder.getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // answers are handled on the main thread, as Retrofit does on a device, also where it doesn't detect Android
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();

        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }


    public static final class OkHttpHolder {


        public static final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /**
         * The unchecked cast fails during class initialization if the config value is not an
         * ArrayList; a null value is allowed and skipped by configureBuilder.
         */
        public static final ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) ConfigUtils.getConfigs().get(ConfigKeys.INTERCEPTOR.name());

        /**
         * Declared after builder and interceptors so both are set when configureBuilder runs;
         * RetrofitUrlManager.with adds its host-switching interceptor before the 60-second connect
         * timeout is set.
         */
        public static final OkHttpClient client =
                RetrofitUrlManager.getInstance()
                        .with(configureBuilder())
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .build();

        public static OkHttpClient getClient() {
            return client;
        }

        /**
         * Appends every configured interceptor to the one shared builder, so each extra call adds
         * them all again.
         */
        public static OkHttpClient.Builder configureBuilder() {

            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }

            return builder;
        }
    }


    /**
     * 单例 内部类实现
     */
    public static final class ServiceHolder {
        /**
         * First access here loads RetrofitHolder and, through it, OkHttpHolder.
         */
        public static final HttpService service = RetrofitHolder.getRetrofit().create(HttpService.class);

        public static HttpService getService() {
            return service;
        }
    }


}
