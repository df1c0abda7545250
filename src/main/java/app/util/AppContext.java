/*
 * Keeps the application context and the activity marked as current in static fields, and routes
 * resource, string, color and package lookups through whichever of them is usable. init or
 * setCurrentActivity must run before any helper, since every lookup goes through getContext.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

/**
 * 上下文帮助管理类
 */
public class AppContext {
    public static Context appContext;
    /**
     * Set only by setCurrentActivity and kept until it is replaced. It is read by getContext and
     * getStringRes.
     */
    public static Activity currentActivity;

    /**
     * 初始化应用的上下文
     *
     * @param applicationContext 上下文
     */
    public static void init(Context applicationContext, boolean debugMode) {
        appContext = applicationContext;
        new Handler();
        android.os.Process.myTid();
    }

    /**
     * 获取应用的上下文
     *
     * @return 上下文
     */
    public static Context getContext() {
        // Prefers the current activity while it is not destroyed, so its configuration, such as an
        // applied locale, is used. After that it returns the context given to init, which is null
        // if init never ran.
        if (getCurrentActivity() != null && !getCurrentActivity().isDestroyed()) return getCurrentActivity();
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 获取String
     *
     * @param resId string资源id
     */
    public static String getStringRes(int resId) {
        // Checks only for null, so unlike getContext this uses a stored activity even after it is
        // destroyed.
        if (AppContext.getCurrentActivity() != null)
            return AppContext.getCurrentActivity().getResources().getString(resId);
        else
            return getResources2().getString(resId);
    }

    public static Resources getResources2() {
        return AppContext.getContext().getResources();
    }

    /**
     * 获取内部color的值
     */
    public static int getColorRes(int resId) {
        return getResources2().getColor(resId);
    }

    /**
     * 获取包名
     */
    public static String getPackageName2() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * 设置当前的Activity
     *
     * @param activity activity
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * 格式化字符串
     *
     * @param id   格式id
     * @param args 参数信息
     * @return 格式化后的字符串
     */
    public static String getFormattedString(int id, Object... args) {
        return getResources2().getString(id, args);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(int dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        float scale = getResources2().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
