/*
 * Base activity that gives subclasses shared behaviour. It applies a language-adjusted context,
 * locks portrait, hides the soft keyboard on taps outside the focused EditText, logs lifecycle
 * calls, and keeps the activity in ActivityCollector from onCreate until onDestroy. It owns three
 * dialogs (loading, confirm, warn) that are built on first use, then reused and reconfigured by
 * each show method. Every show is skipped while the activity is finishing. Code can post to
 * mUiHandler, whose weak reference routes messages to the overridable handleUiMessage. EventBus
 * delivery is opt-in through useEventBus, lands on the main thread in onEventBus, and is
 * unregistered in onDestroy.
 */
package com.quatator.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.core.MessageEvent;
import app.util.ActivityCollector;
import app.util.LanguageUtil;
import app.util.Logger;

import com.umeng.message.PushAgent;
import com.quatator.library.R;
import com.quatator.library.dialog.ConfirmDialog;
import com.quatator.library.dialog.WarnDialog;
import com.quatator.library.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the simple class name of the runtime subclass, so each subclass gets its own name
     * rather than BaseActivity.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Set to this at the start of onCreate, before super.onCreate, so code running during the
     * super call already sees it; it is null before onCreate.
     */
    public Activity mContext;

    /**
     * The three dialog fields start null and are created on first show, then reused; the close
     * methods dismiss the dialog but keep the instance.
     */
    public LoadingDialog mLoadingDialog;

    public ConfirmDialog mConfirmDialog;

    public WarnDialog mWarnDialog;

    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * looper of the constructing thread, normally the main thread. The weak reference keeps queued
     * messages from holding the activity alive.
     */
    public Handler mUiHandler = new WeakUiHandler(this);


    @Override
    public void attachBaseContext(Context newBase) {
        // Below API 26 the base context is passed unchanged; from 26 on it is replaced by the
        // context LanguageUtil.applyLanguage returns, before any resources are loaded.
        if (Build.VERSION.SDK_INT < 26) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(LanguageUtil.applyLanguage(newBase));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // Every subclass is forced to portrait here; a subclass that needs another orientation
        // must call setRequestedOrientation again after super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT >= 23) {
            //文字颜色
            View decorView = getWindow().getDecorView();
            // The light status bar flag makes the status bar icons dark and needs API 23, hence
            // the check. Setting it replaces any previous system UI flags rather than adding to
            // them.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Keeps the soft keyboard closed when the window first appears, even if an EditText takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Logger.logDebug(getClass().getSimpleName(), "onCreate: ");
        // This registration is paired with removeActivity in onDestroy.
        ActivityCollector.addActivity(this);
        PushAgent.getInstance(mContext).onAppStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(getClass().getSimpleName(), "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(getClass().getSimpleName(), "onPause: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebug(getClass().getSimpleName(), "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logDebug(getClass().getSimpleName(), "onStop: ");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logDebug(getClass().getSimpleName(), "onSaveInstanceState: ");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.logDebug(getClass().getSimpleName(), "onRestoreInstanceState: ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logDebug(getClass().getSimpleName(), "onNewIntent: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(getClass().getSimpleName(), "onDestroy: ");
        ActivityCollector.removeActivity(this);
        // Only activities that called useEventBus are unregistered; the others are left alone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.logDebug(getClass().getSimpleName(), "onRestart: ");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.logDebug(getClass().getSimpleName(), "onBackPressed: ");
    }


    // 点击输入框以外的区域时收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at the start of a tap. The event
        // is still passed on to the views through super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The condition itself hides the keyboard through hideInputMethod, and only when
            // isShouldHideInput is true, because of short-circuiting. Focus is cleared only when
            // that call returns true and the input method service is available.
            if (isShouldHideInput(v, ev) && hideInputMethod(this, v)
                    && (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                hideInputMethod(mContext, v);
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the result of hideSoftInputFromWindow for v's window, or false when the input method
     * service is unavailable. v must not be null; dispatchTouchEvent only passes an EditText.
     */
    public Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Returns true when v is an EditText and the touch lies outside its bounds, taken from its
     * window position plus its size. Example: an EditText at (100, 200) sized 300x80 covers x
     * 100..400 and y 200..280; a touch at (50, 250) fails x > 100 and returns true, while (150,
     * 250) returns false. Points exactly on an edge count as outside. A null view or any
     * non-EditText returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = v.getHeight() + top;
            int right = v.getWidth() + left;
            // 触摸点在输入框外时返回true
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }


    /**
     * The send helpers post to mUiHandler, so handleUiMessage receives each message later on the
     * handler's thread. A delayed message still arrives after onDestroy if the activity object has
     * not yet been collected.
     */
    public void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }

    public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
        mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }

    public void sendUiMessageDelayed(Message msg, long delayMillis) {
        mUiHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Empty hook; subclasses override it to handle messages posted through the send helpers.
     */
    public void handleUiMessage(Message msg) {
    }


    /**
     * Static nested class, so it holds no implicit reference to the activity; the weak reference
     * is its only link.
     */
    public static class WeakUiHandler extends Handler {
        public final WeakReference<BaseActivity> activityRef;

        public WeakUiHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        public WeakReference<BaseActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the activity has been garbage-collected. An
            // IllegalStateException from the hook is printed and swallowed, so it does not
            // propagate out of handleMessage.
            if (getActivityRef() != null && getActivityRef().get() != null) {
                try {
                    BaseActivity activity = (BaseActivity) getActivityRef().get();
                    activity.handleUiMessage(msg);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * The listener replaces any earlier one on each call, so showLoadingDialog() with no argument
     * clears a back-press listener set before.
     */
    public void showLoadingDialog(DialogInterface.OnClickListener listener) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setBackPressListener(listener);
        // Skipped while the activity is finishing, since the dialog needs a live window.
        if (!isFinishing())
            mLoadingDialog.show();

    }

    public void closeLoadingDialog() {
        // Does nothing when the dialog was never created or is not showing. Otherwise the listener
        // is cleared so a later show starts without it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setBackPressListener(null);
            mLoadingDialog.dismiss();
        }
    }

    public boolean loadingDialogIsShow() {
        if (mLoadingDialog != null)
            return mLoadingDialog.isShowing();
        return false;
    }

    public void showLoadingDialogCanCancel() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The dismiss-on-back flag is set on the shared instance and nothing here sets it back, so
        // later showLoadingDialog calls keep it. Unlike showLoadingDialog, this leaves the
        // back-press listener as it was.
        mLoadingDialog.setDismissOnBack(true);
        if (!isFinishing())
            mLoadingDialog.show();
    }


    /**
     * Applies all five settings to the existing dialog. It is a no-op when mConfirmDialog is null,
     * so callers create the dialog first.
     */
    private void configConfirmDialog(int title
            , int text
            , int confirmText
            , int cancelText
            , DialogInterface.OnClickListener listener) {
        if (mConfirmDialog != null) {
            mConfirmDialog.setTitle(title);
            mConfirmDialog.setTextRes(text);
            mConfirmDialog.setConfirmTextRes(confirmText);
            mConfirmDialog.setCancelTextRes(cancelText);
            mConfirmDialog.setOnClickListener(listener);
        }
    }

    private void configConfirmDialog(CharSequence title
            , CharSequence text
            , int confirmText
            , int cancelText
            , DialogInterface.OnClickListener listener) {
        if (mConfirmDialog != null) {
            mConfirmDialog.setTitle(title);
            mConfirmDialog.setText(text);
            mConfirmDialog.setConfirmTextRes(confirmText);
            mConfirmDialog.setCancelTextRes(cancelText);
            mConfirmDialog.setOnClickListener(listener);
        }
    }

    public void showConfirmDialog(int title
            , int text
            , int confirmText
            , int cancelText
            , DialogInterface.OnClickListener listener) {
        // Created once per activity and reused; each show overwrites the title, text, button
        // labels and listener.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title, text, confirmText, cancelText, listener);
        if (!isFinishing())
            mConfirmDialog.show();
    }

    public void showConfirmDialog(CharSequence title
            , CharSequence text
            , int confirmText
            , int cancelText
            , DialogInterface.OnClickListener listener) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title, text, confirmText, cancelText, listener);
        if (!isFinishing())
            mConfirmDialog.show();
    }

    public void closeConfirmDialog() {
        if (mConfirmDialog != null) {
            // Button labels go back to the default confirm and cancel strings and the listener is
            // cleared, so the reused dialog keeps no callback from the last show.
            mConfirmDialog.setConfirmTextRes(R.string.text_confirm);
            mConfirmDialog.setCancelTextRes(R.string.text_cancel);
            mConfirmDialog.setOnClickListener(null);
            mConfirmDialog.dismiss();
        }
    }

    public boolean confirmDialogIsShow() {
        if (mConfirmDialog != null)
            return mConfirmDialog.isShowing();
        return false;
    }


    /**
     * Same pattern as configConfirmDialog, for the single-button warn dialog; a no-op when
     * mWarnDialog is null.
     */
    private void configWarnDialog(int title
            , int text
            , int confirmText
            , DialogInterface.OnClickListener listener) {
        if (mWarnDialog != null) {
            mWarnDialog.setTitle(title);
            mWarnDialog.setTextRes(text);
            mWarnDialog.setConfirmTextRes(confirmText);
            mWarnDialog.setOnClickListener(listener);
        }
    }

    private void configWarnDialog(CharSequence title
            , CharSequence text
            , int confirmText
            , DialogInterface.OnClickListener listener) {
        if (mWarnDialog != null) {
            mWarnDialog.setTitle(title);
            mWarnDialog.setText(text);
            mWarnDialog.setConfirmTextRes(confirmText);
            mWarnDialog.setOnClickListener(listener);
        }
    }

    public void showWarnDialog(int title
            , int text
            , int confirmText
            , DialogInterface.OnClickListener listener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
        }
        configWarnDialog(title, text, confirmText, listener);
        if (!isFinishing())
            mWarnDialog.show();
    }


    public void showWarnDialog(CharSequence title
            , CharSequence text
            , int confirmText
            , DialogInterface.OnClickListener listener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
            // Left gravity is set only when this overload creates the dialog. Text alignment
            // therefore depends on which show call first built the shared instance.
            mWarnDialog.setTextGravity(Gravity.LEFT);
        }
        configWarnDialog(title, text, confirmText, listener);
        if (!isFinishing())
            mWarnDialog.show();
    }

    public void closeWarnDialog() {
        if (mWarnDialog != null) {
            mWarnDialog.setConfirmTextRes(R.string.text_confirm);
            mWarnDialog.setOnClickListener(null);
            mWarnDialog.dismiss();
        }
    }

    /**
     * Shorthand overloads that fill in the default confirm and cancel strings.
     */
    public void showConfirmDialog(CharSequence title, CharSequence text, DialogInterface.OnClickListener listener) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title
                , text
                , R.string.text_confirm
                , R.string.text_cancel
                , listener);
        if (!isFinishing())
            mConfirmDialog.show();
    }

    public void showConfirmDialog(int title, int text, DialogInterface.OnClickListener listener) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        configConfirmDialog(title
                , text
                , R.string.text_confirm
                , R.string.text_cancel
                , listener);
        if (!isFinishing())
            mConfirmDialog.show();
    }

    /**
     * Uses the default confirm string and never sets left gravity itself.
     */
    public void showWarnDialog(CharSequence title, CharSequence text, DialogInterface.OnClickListener listener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
        }
        configWarnDialog(title, text, R.string.text_confirm, listener);
        if (!isFinishing())
            mWarnDialog.show();
    }

    public void showWarnDialog(int title, int text, DialogInterface.OnClickListener listener) {
        if (mWarnDialog == null) {
            mWarnDialog = new WarnDialog(this);
        }
        configWarnDialog(title, text, R.string.text_confirm, listener);
        if (!isFinishing())
            mWarnDialog.show();
    }

    /*****************************EventBus******************************/

    public void useEventBus() {
        // Opt-in subscription; the isRegistered check makes repeated calls harmless. EventBus
        // accepts this class because onEvent below carries @Subscribe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Events are delivered on the main thread, and null events are dropped before they reach the
     * onEventBus hook, which subclasses override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            onEventBus(event);
        }
    }

    public void onEventBus(MessageEvent event) {

    }


}
