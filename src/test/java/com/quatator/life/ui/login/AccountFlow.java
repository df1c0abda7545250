package com.quatator.life.ui.login;

import static com.quatator.life.Await.await;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.login.LoginPresenter;

import com.quatator.life.ui.register.RegisterActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.robolectric.Robolectric;
import app.util.AppPrefs;

import java.util.concurrent.atomic.AtomicInteger;

/** Helpers of the sign-in and account tests: waiting for REST answers, unique accounts, a quick sign-in. */
public final class AccountFlow {
    private static final AtomicInteger count = new AtomicInteger();

    private AccountFlow() {
    }

    /** A new account name for this run: "prefix-N-time" (with "@example.com" for e-mail). */
    public static String unique(String prefix) {
        return prefix + count.incrementAndGet() + System.nanoTime() % 1_000_000;
    }

    /** Fresh app state for a test: an empty Tuya cloud (StandInApp starts the app's own state afresh). */
    public static void fresh() {
        TuyaCloud.get().reset();
    }

    /** Lets pending answers arrive for a short while (for checks that something did NOT happen). */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity the given one started, waiting for it; its class must be the given one. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs a new e-mail account up on the Register screen (Tuya e-mail code, then register-and-login type 1). */
    public static RegisterActivity signUpByEmail(String email, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.binding.phoneInput.setText(email);
        register.binding.sendCodeButton.performClick();
        await(() -> TuyaCloud.get().getVerifyCode(email, 1) != null);
        register.binding.codeInput.setText(TuyaCloud.get().getVerifyCode(email, 1));
        register.binding.passwordInput.setText(password);
        register.binding.confirmInput.setText(password);
        register.binding.registerButton.performClick();
        return register;
    }

    /** Signs a new account in the app's own way (register-and-login type 0, then the Tuya uid login) from a host screen. */
    public static void signIn(Activity host, String account) {
        AppPrefs.getInstance().setAccessToken("");
        LoginPresenter login = new LoginPresenter();
        login.setContext(host);
        login.requestLogin("1", account, "", "");
        await(() -> !AppPrefs.getInstance().getAccessToken().isEmpty());
    }
}
