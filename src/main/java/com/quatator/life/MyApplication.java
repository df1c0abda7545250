/*
 * Process-wide startup and shutdown for the app: onCreate initialises context, network config, the
 * Tuya SDKs, activity tracking, language, the event bus, push, logging, a font swap and an auth
 * SDK in a fixed order. Activity lifecycle callbacks keep a count of live activities and record
 * the latest started or resumed one in AppContext. A "LOG_OUT" message posted on the default
 * EventBus clears the stored access token and sends the user to the login screen from whatever
 * activity is current.
 */
package com.quatator.life;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import util.cache.ACache;
import app.config.ConfigUtils;
import app.config.Configurator;
import net.fenroto.HeaderInterceptor;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.LanguageUtil;
import app.util.Logger;
import app.device.PushHelper;

import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.rich.oauth.core.RichAuth;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.umeng.commonsdk.UMConfigure;
import com.quatator.life.ui.login.LoginActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because the lifecycle callbacks and logout read and write the current
        // activity through AppContext.
        AppContext.init(this, true);
        initIconify();
        // Must precede queryPushStatus, which calls TuyaHomeSdk.getPushInstance().
        initTuyaSdk();
        initActivityCallbacks();
        initPlatformCompat();
        // Guarded so registration is attempted only if this instance is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        queryPushStatus();
        initUmengLog();
        replaceMonospaceFont();
        initRichAuth();
        PushHelper.onMainProcessInit(this);
        initBackgroundTasks();
    }

    /**
     * Incremented on create and decremented on destroy, so it counts activities created and not
     * yet destroyed; 0 means none are alive.
     */
    public int activityCount = 0;

    public final void initActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Set on start and resume only; no other callback clears it, so it holds the last
                // activity to start or resume, which may already be finishing.
                AppContext.setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppContext.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // do nothing.
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // do nothing.
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
                // do nothing.
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }
        });
    }

    public final void initIconify() {

        // Every with* call configures the object returned here; markReady comes last, after all
        // settings are in place.
        final Configurator configurator = ConfigUtils.initContext(getApplicationContext());
        configurator.withIcon(new FontAwesomeModule());
        configurator.withLoaderDelay(1000L);
        configurator.withInterceptor(new HeaderInterceptor());
        configurator.withCache(ACache.getDefault(getApplicationContext()));
        configurator.withApiHost(ApiUrls.BASE_HOST);
        Configurator.markReady();

    }

    public final void replaceMonospaceFont() {
        // The font comes from the app's assets; the reflected write below replaces only the static
        // MONOSPACE field, so text that asks for monospace gets this font.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Regular.ttf");
        // 通过反射把系统的 MONOSPACE 字体替换为自定义字体
        try {
            Field myTypeface2 = Typeface.class.getDeclaredField("MONOSPACE");
            myTypeface2.setAccessible(true);
            myTypeface2.set(null, myTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public final void initPlatformCompat() {
        // LanguageUtil.applyLanguage runs on the application context only below API 26; newer
        // versions skip it here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LanguageUtil.applyLanguage(getApplicationContext());
        }
    }

    public final void queryPushStatus() {
        // Five asynchronous queries whose results are only logged under the "notify" tag; errors
        // are logged only for the overall status, and the per-type queries drop them.
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                Logger.logDebug("notify", pushStatusBean.getIsPushEnable() + "--" + pushStatusBean.getDeviceId());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Logger.logDebug("notify", "notify:" + errorMessage);
            }
        });
        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_FAMILY, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Logger.logDebug("notify", "PUSH_FAMILY--" + aBoolean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_NOTIFY, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Logger.logDebug("notify", "PUSH_NOTIFY--" + aBoolean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Logger.logDebug("notify", "PUSH_ALARM--" + aBoolean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Logger.logDebug("notify", "PUSH_MARKETING--" + aBoolean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public final void initBackgroundTasks() {
        // Push setup is done only in the main process, and on a new thread so onCreate does not
        // wait for it.
        if (!PushHelper.isMainProcess(this)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                PushHelper.initPush(getApplicationContext());
            }
        }).start();
    }

    public final void initRichAuth() {
        RichAuth.getInstance().init(this, "YOUR_RICHAUTH_APP_ID");
    }

    public final void initTuyaSdk() {
        TuyaHomeSdk.init(this);
        TuyaOptimusSdk.init(this);
        // Debug mode is switched on unconditionally for the Tuya SDK.
        TuyaHomeSdk.setDebugMode(true);
    }

    public final void initUmengLog() {
        UMConfigure.setLogEnabled(true);
    }

    public final void logout() {
        // The token is cleared before any early return, so logout takes effect even when no
        // activity is shown.
        AppPrefs.getInstance().setAccessToken("");
        Activity currentActivity = AppContext.getCurrentActivity();
        if (null == currentActivity) {
            return;
        }
        String simpleName = currentActivity.getClass().getSimpleName();
        // Matched by simple class name, so an activity with the same simple name in another
        // package is also skipped; finishing activities are skipped too.
        if (!"LoginActivity".equals(simpleName) && !currentActivity.isFinishing()) {
            LoginActivity.startClearTop(currentActivity, LoginActivity.TYPE_PASSWORD_LOGIN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if ("LOG_OUT".equals(messageEvent.getMessage())) {
            logout();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the Tuya SDK and drops the EventBus subscription registered in onCreate.
        TuyaHomeSdk.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
