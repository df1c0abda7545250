/*
 * Bridge object that web pages reach as window.android. Each @JavascriptInterface method takes
 * strings from the page and forwards them to AndroidH5Activity, preferences, the clipboard, or the
 * phone and SMS helpers. Many methods cast the held activity to AndroidH5Activity, so the bridge
 * expects to be attached to that activity. Work that touches views or dialogs is posted with
 * runOnUiThread, because bridge calls arrive on a WebView background thread.
 */
package com.quatator.life.h5;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.PhoneUtils;
import app.util.SmsUtil;
import app.device.tuya.ValueConstants;

import com.alibaba.fastjson.JSON;
import com.quatator.library.bean.H5CallBackBean;
import com.quatator.life.bean.HeadingBean;
import com.quatator.life.ui.device.bind_process.OpenPowerActivity;

public class MyJavaScriptInterface {
    // The page's own values are kept under this prefix, apart from the app's (saved Wi-Fi passwords, config).
    private static final String PAGE_KEY_PREFIX = "h5_page_";
    /**
     * Every bridge call goes through this activity; the casts to AndroidH5Activity throw
     * ClassCastException if another FragmentActivity is held.
     */
    public FragmentActivity activity;

    public MyJavaScriptInterface(FragmentActivity context, String name) {
        activity = context;
    }

    public MyJavaScriptInterface(FragmentActivity context) {
        activity = context;
    }

    /**
     * Exits without the feedback confirmation but still goes through finish, which may step back
     * in web history instead of closing.
     */
    @JavascriptInterface
    public void finishActivity(String str) {
        AndroidH5Activity androidH5Activity = (AndroidH5Activity) activity;
        androidH5Activity.runOnUiThread(() -> androidH5Activity.exitWithConfirm(false));
    }


    /**
     * Clears the saved access token by storing an empty string; nothing else is reset here.
     */
    @JavascriptInterface
    public void tokenInvalid() {
        Logger.logInfo("tokenInvalid token失效");
        AppPrefs.getInstance().setAccessToken("");
    }


    /**
     * Expects JSON with title and callFun, e.g. {"title":"Help","callFun":"back"}. Null JSON or a
     * missing title returns with no change. Otherwise the title bar is updated on the UI thread
     * together with the page's callback name.
     */
    @JavascriptInterface
    public void setHeading(String str) {
        final HeadingBean headBean = JSON.parseObject(str, HeadingBean.class);
        if (headBean == null || headBean.getTitle() == null) {
            return;
        }
        ((AndroidH5Activity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidH5Activity h5Activity = (AndroidH5Activity) activity;
                h5Activity.binding.titleView.setTitleText(headBean.getTitle(), headBean.getCallFun(), true);
            }
        });
    }

    /**
     * Reads the PDF url from the JSON value field and hands it to the activity on the UI thread.
     */
    @JavascriptInterface
    public void openPdf(String str) {
        H5CallBackBean pdf = JSON.parseObject(str, H5CallBackBean.class);
        AndroidH5Activity h5Activity = (AndroidH5Activity) activity;
        String value = pdf.getValue();
        h5Activity.runOnUiThread(() -> h5Activity.openPdf(value));
    }

    @JavascriptInterface
    public void callPhone(String str) {
        // The page calls the bridge on the WebView's own thread, which has no Looper: the dial dialog
        // is made on the UI thread.
        activity.runOnUiThread(() -> PhoneUtils.showDialDialog(activity, str));
    }

    /**
     * Shows the keyboard and resizes the window, so inputs stay above the keyboard.
     */
    @JavascriptInterface
    public void setSoftOver() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
    }

    /**
     * Hides the keyboard and pans the window instead of resizing it.
     */
    @JavascriptInterface
    public void setSoftAbove() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });

    }

    /**
     * Unlike callPhone, which shows a dial dialog, this goes through
     * PhoneUtils.dialWithPermission.
     */
    @JavascriptInterface
    public void goCall(String str) {
        PhoneUtils.dialWithPermission(activity, str);
    }

    /**
     * Asks for confirmation only when the JSON title is feedBack and needAlear is yes; any other
     * or null input exits at once. Both paths end in finish through exitWithConfirm.
     */
    @JavascriptInterface
    public void backButtonTaped(String params) {
        H5CallBackBean pdf = JSON.parseObject(params, H5CallBackBean.class);
        AndroidH5Activity h5Activity = (AndroidH5Activity) activity;
        h5Activity.runOnUiThread(() -> {
            if (pdf != null && "feedBack".equals(pdf.getTitle()) && "yes".equals(pdf.getNeedAlear())) {
                h5Activity.exitWithConfirm(true);
            } else {
                h5Activity.exitWithConfirm(false);
            }
        });
    }

    /**
     * Uses the legacy android.text.ClipboardManager setText and confirms with a long toast.
     */
    @JavascriptInterface
    public void copyText(String str) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(str);
        Toast.makeText(AppContext.getContext(), "复制成功!", Toast.LENGTH_LONG).show();
    }


    // 向系统发消息
    @JavascriptInterface
    public void sendSms(String phoneNo, String smsContent) {
        SmsUtil.sendSms(this.activity, phoneNo, smsContent);
    }


    /**
     * Starts the activity whose fully qualified class name the page passes, resolved within this
     * app's package.
     */
    @JavascriptInterface
    public void toNewActivity(String className) {
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        activity.startActivity(intent);
    }

    /**
     * Keys are prefixed, so getString("a") reads h5_page_a; an unset key returns an empty string.
     */
    @JavascriptInterface
    public String getString(String paramsString) {
        return AppPrefs.getInstance().getSecureString(PAGE_KEY_PREFIX + paramsString, "");
    }

    @JavascriptInterface
    public void setString(String paramsString, String result) {
        // Writes under the same prefixed key that getString reads.
        AppPrefs.getInstance().putSecureString(PAGE_KEY_PREFIX + paramsString, result);
    }

    /**
     * Runs the cached-or-remote upgrade check on the UI thread.
     */
    @JavascriptInterface
    public void checkAppUpgrade(String s) {
        AndroidH5Activity h5Activity = (AndroidH5Activity) activity;
        h5Activity.runOnUiThread(() -> h5Activity.checkAppUpgrade());
    }

    @JavascriptInterface
    public void startEZBindDevice(String deviceType) {
        // Opens the device binding flow with ValueConstants.VALUE_TWO as its type.
        OpenPowerActivity.startWithType(activity, ValueConstants.VALUE_TWO);
    }

    /**
     * Stores the page's title-bar callback name; the activity ignores empty names.
     */
    @JavascriptInterface
    public void setCallback(String str) {
        AndroidH5Activity h5Activity = (AndroidH5Activity) activity;
        h5Activity.setTitleCallback(str);
    }

    /**
     * The argument is the name of the page function that will receive the SSID.
     */
    @JavascriptInterface
    public void getWifiName(String str) {
        AndroidH5Activity h5Activity = (AndroidH5Activity) activity;
        h5Activity.runOnUiThread(() -> h5Activity.requestWifiName(str));
    }

    /**
     * Opens Wi-Fi settings; the SSID is sent to callName when that screen returns.
     */
    @JavascriptInterface
    public void gotoWifiSetting(String callName) {
        AndroidH5Activity h5Activity = (AndroidH5Activity) activity;
        h5Activity.openWifiSettings(callName);
    }
}
