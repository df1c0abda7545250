/*
 * Requests a verification code for an account, then counts down before another request is allowed.
 * setSceneAndCallback must be called first: it stores the scene, picks a 60 s or 120 s length and
 * builds the timer. Until a callback is set, clicks only show an error toast. A valid click
 * disables the button, starts the timer and sends the code through the Tuya user SDK or the app's
 * own SMS endpoint, chosen by scene and stored preferences. Send failures end the countdown early
 * through cancelCountdown, which runs the timer's onFinish to restore the button.
 */
package com.quatator.life.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.quatator.life.R;
import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.ui.register.RegisterActivity;
import com.quatator.life.ui.retrieve_password.RetrievePasswordActivity;

import java.util.HashMap;
import java.util.Map;

public class CountdownButton extends AppCompatButton implements View.OnClickListener {

    public CountDownTimer timer;
    /**
     * Default length. setSceneAndCallback replaces it for each scene.
     */
    public int countdownMillis = 60 * 1000;
    /**
     * Set to true when the timer starts and back to false in onFinish. It blocks a second start
     * while a countdown runs.
     */
    public boolean counting = false;
    public CountdownCallback callback;
    /**
     * Stays -1 until setSceneAndCallback is called, and -1 matches none of the scene branches in
     * requestVerifyCode.
     */
    public int scene = -1;
    /**
     * Static, so it is shared by every instance. Once one button passes halfway, onHalfway is
     * suppressed on all buttons until a countdown finishes and resets it.
     */
    public static boolean halfwayReached;

    public CountdownButton(Context context) {
        super(context);
        init(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setOnClickListener(this);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The passed typeface is ignored. Each call loads the bundled medium font from assets and
        // applies that instead.
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/"+"Poppins-Medium.ttf"));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            Toast.makeText(AppContext.getContext(), R.string.counting_error, Toast.LENGTH_SHORT).show();
            return;
        }
        String account = callback.getAccount();
        // For the phone-based scenes, code login and password retrieval, an empty account prompts
        // for a phone number. Every other scene prompts for an account.
        if (TextUtils.isEmpty(account)) {
            if (scene == LoginActivity.TYPE_CODE_LOGIN || scene == RetrievePasswordActivity.typeRetrievePassword) {
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.phone_no), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.entry_account), Toast.LENGTH_SHORT).show();
            return;
        }
        // The register and reset-password scenes need an e-mail account. The check is only that
        // the text contains "@".
        if ((scene == RegisterActivity.countdownType || scene == RetrievePasswordActivity.typeResetPassword) && !account.contains("@")) {
            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.input_email_account), Toast.LENGTH_SHORT).show();
            return;
        }
        requestVerifyCode(account);
    }

    public interface CountdownCallback {
        String getAccount();
        void onCountdownFinish();
        void onCodeSent(int scene);
        void onHalfway();
    }

    public void cancelCountdown() {
        // Calls onFinish directly rather than cancel, so the button is restored and
        // onCountdownFinish fires at once. It does nothing when no countdown is running.
        if (counting && timer != null) timer.onFinish();
    }

    public void setSceneAndCallback(int scene, CountdownCallback callback) {
        this.scene = scene;
        this.callback = callback;
        // Code login and password retrieval get 60 000 ms; register, reset and any other scene get
        // 120 000 ms. Ticks come every 1000 ms.
        countdownMillis = (scene == LoginActivity.TYPE_CODE_LOGIN || scene == RetrievePasswordActivity.typeRetrievePassword) ? 60 * 1000 : 120 * 1000;
        timer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, for example 119 500 ms remaining becomes
                // "119s".
                setText(millisUntilFinished / 1000 + "s");
                // With 120 000 ms the threshold is 60 000, so onHalfway fires on the first tick at
                // or below 60 s. The flag is set only when a callback exists.
                if (!halfwayReached && millisUntilFinished <= countdownMillis / 2) {
                    if (callback != null) {
                        callback.onHalfway();
                        halfwayReached = true;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Cancelling here stops further ticks when onFinish is reached through
                // cancelCountdown rather than by running out.
                timer.cancel();
                counting = false;
                setEnabled(true);
                setText(R.string.click_obtain);
                if (callback != null) {
                    callback.onCountdownFinish();
                }
                halfwayReached = false;
            }
        };
    }

    public final void requestVerifyCode(String account) {
        // The button is disabled before the counting check, so a call during a countdown still
        // leaves it disabled.
        setEnabled(false);
        if (counting) return;
        if (timer != null) timer.start();
        counting = true;

        Map<String, String> params = new HashMap<>();
        params.put("mobile", account);
        // Only the code-login branch checks for an empty country code. The other scenes pass it on
        // as it is.
        String countryCode = AppPrefs.getInstance().getCountryCode();
        if (scene == LoginActivity.TYPE_CODE_LOGIN) {
            // The countdown has already started: stop it again when no code can be sent.
            if (TextUtils.isEmpty(countryCode)) {
                cancelCountdown();
                return;
            }
            // Any configured SMS platform other than Tuya goes through the app's own SMS service
            String smsPlatform = AppPrefs.getInstance().getSmsPlatform();
            boolean usePhoneSMS = !TextUtils.isEmpty(smsPlatform) && !"tuya".equals(smsPlatform);
            if (usePhoneSMS) {
                sendSmsCode(account, countryCode, 2);
            } else {
                sendTuyaVerifyCode(account, countryCode, 2);
            }
        } else if (scene == RegisterActivity.countdownType) {
            // Type values sent per scene: 2 for code login, 1 for register, 3 for password
            // retrieval and reset.
            sendTuyaVerifyCodeDirect(account, countryCode, 1);
        } else if (scene == RetrievePasswordActivity.typeRetrievePassword) {
            sendTuyaVerifyCode(account, countryCode, 3);
        } else if (scene == RetrievePasswordActivity.typeResetPassword) {
            sendTuyaVerifyCodeDirect(account, countryCode, 3);
        }
    }

    public final void sendSmsCode(String account, String countryCode,int type) {
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.SMS_CAPTCHA_URL);
        builder.addParam("phoneCode", countryCode);
        builder.addParam("mobile", account);
        builder.addParam("scene", 2);
        builder.successCallback(new TypedCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean baseInfo) {
            }
        });
        // A refused or failed send stops the countdown again, as on the Tuya route: else the button
        // stayed locked for the whole countdown with no code on its way.
        builder.failureCallback((status, message) -> {
            Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
            cancelCountdown();
        });
        builder.completeCallback(this::cancelCountdown);
        builder.build().post();
    }

    public final void sendTuyaVerifyCode(String account, String countryCode, int type) {
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", countryCode, type, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Logger.logDebug("test", "code:" + code + "--error:" + error);
                // For NOT_EXISTS with a type other than 3, the request is repeated with type 1 and
                // the countdown keeps running. Any other error, or type 3, ends it.
                if (code.equals("NOT_EXISTS") && type != 3) {
                    sendTuyaVerifyCode(account, countryCode, 1);
                } else {
                    Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
                    cancelCountdown();
                }
            }

            @Override
            public void onSuccess() {
                // On success the callback learns which type went through, which is 1 after a
                // NOT_EXISTS retry.
                if (callback != null) {
                    callback.onCodeSent(type);
                }
            }
        });
    }

    /**
     * Used by register and reset-password: there is no retry, any error ends the countdown, and
     * success reports nothing to the callback.
     */
    public final void sendTuyaVerifyCodeDirect(String account, String countryCode, int type) {
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", countryCode, type, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
                cancelCountdown();
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
