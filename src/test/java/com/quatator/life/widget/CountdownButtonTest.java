/*
 * Drives CountdownButton directly, outside any screen, by binding a scene number and a callback
 * that logs each notice in calls. The tests follow the button from a tap, through the code request
 * and the counting label, back to "Get code". They check that the scene, country code and SMS
 * platform decide whether the code goes to TuyaCloud or to StandInApp.backend(). They also check
 * that refusals and failed requests show a toast or stop the count and leave the button enabled.
 * setUp resets TuyaCloud and the static halfwayReached flag, both of which outlast a single test.
 */
package com.quatator.life.widget;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppPrefs;

import com.quatator.life.StandInApp;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.ui.register.RegisterActivity;
import com.quatator.life.ui.retrieve_password.RetrievePasswordActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The verification-code button (login by code, sign-up, password reset): countdown, re-enabling, routes and error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CountdownButtonTest {
    private CountdownButton button;
    private String account;
    /**
     * Callback log in call order: "finish", "halfway", or "sent" followed by the type number, for
     * example "sent1".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        TuyaCloud.get().reset();
        CountdownButton.halfwayReached = false;
        AppPrefs.getInstance().setCountryCode("1");
        AppPrefs.getInstance().setSmsPlatform("tuya");
        button = new CountdownButton(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // nanoTime makes the address new for every test. The code-login test relies on this,
        // because an unknown account turns its request into a sign-up.
        account = "cd" + System.nanoTime() + "@example.com";
    }

    /**
     * getAccount returns the field as it is at each tap, so assigning account between taps changes
     * what the next tap sends.
     */
    private void bind(int scene) {
        button.setSceneAndCallback(scene, new CountdownButton.CountdownCallback() {
            public String getAccount() { return account; }
            public void onCountdownFinish() { calls.add("finish"); }
            public void onCodeSent(int type) { calls.add("sent" + type); }
            public void onHalfway() { calls.add("halfway"); }
        });
    }

    /**
     * Moves the main looper clock forward so countdown ticks and posted results run without real
     * waiting.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }


    @Test
    public void signUpCodeIsSentAndTheButtonCountsDownThenReEnables() {
        bind(RegisterActivity.countdownType);
        button.performClick();
        // After two seconds the label reads between 110s and 119s. The halfway notice then comes
        // within the next 60 seconds, and the finish within the 60 after that.
        idleFor(2);
        assertNotNull(TuyaCloud.get().getVerifyCode(account, 1));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString(), button.getText().toString().matches("11[0-9]s"));

        button.performClick(); // while counting, no second code and no second timer
        idleFor(60);
        // A single "halfway" shows that the second tap added no "sent" entry and no second timer.
        assertEquals(List.of("halfway"), calls);
        idleFor(60);
        assertTrue(button.isEnabled());
        assertEquals("Get code", button.getText().toString());
        assertEquals(List.of("halfway", "finish"), calls);
    }

    @Test
    public void codeLoginGoesToTuyaOrToTheAppsSmsServiceByCountry() throws Exception {
        bind(LoginActivity.TYPE_CODE_LOGIN);
        button.performClick();
        idleFor(1);
        // an unknown account is asked again as a sign-up (type 1), and the screen is told so
        assertNotNull(TuyaCloud.get().getVerifyCode(account, 1));
        assertEquals(List.of("sent1"), calls);
        // Sixty more seconds bring the code-login count back to enabled before the platform is
        // switched.
        idleFor(60);
        assertTrue(button.isEnabled());

        // Country 86 with platform "server" sends the request to the backend instead. The account
        // becomes a number of up to 11 digits starting with 1; for example, a remainder of
        // 3456789012 gives "13456789012".
        AppPrefs.getInstance().setCountryCode("86");
        AppPrefs.getInstance().setSmsPlatform("server");
        account = "1" + (System.nanoTime() % 10000000000L);
        button.performClick();
        // The lambda needs an effectively final copy of the account.
        String sent = account;
        await("code sent", () -> StandInApp.backend().lastCode(sent) != null);
        assertFalse(button.isEnabled());
    }

    @Test
    public void refusedRequestsToastAndLeaveTheButtonUsable() {
        // With no callback bound, the tap is refused before any account is read.
        button.performClick(); // not bound yet
        assertEquals("The code button is not ready yet", ShadowToast.getTextOfLatestToast());

        bind(RetrievePasswordActivity.typeResetPassword);
        account = "";
        // An empty account is refused with a toast before any request is made.
        button.performClick();
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
        account = "5550100";
        // A digits-only account in the reset scene is refused because it is not an e-mail address.
        button.performClick();
        assertEquals("Please enter an email address", ShadowToast.getTextOfLatestToast());
        // None of the three refusals above left the button disabled.
        assertTrue(button.isEnabled());

        // the Tuya cloud refuses a reset for an unknown account: the error is shown and the countdown stops
        account = "nobody" + System.nanoTime() + "@example.com";
        button.performClick();
        idleFor(1);
        assertEquals("The account does not exist", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        assertEquals("Get code", button.getText().toString());

        // code login without a country code sends nothing and does not stay disabled
        AppPrefs.getInstance().setCountryCode("");
        bind(LoginActivity.TYPE_CODE_LOGIN);
        account = "5550101";
        button.performClick();
        idleFor(1);
        assertTrue(button.isEnabled());
        // Only two "finish" entries: one from the refused reset for the unknown account, one from
        // the code login without a country code. The earlier refusals add none.
        assertEquals(List.of("finish", "finish"), calls);
    }

    @Test
    public void smsSendThatCannotReachTheServerStopsTheCountdown() throws Exception {
        AppPrefs.getInstance().setCountryCode("86");
        AppPrefs.getInstance().setSmsPlatform("server");
        bind(LoginActivity.TYPE_CODE_LOGIN);
        account = "5550102";
        // Points the "douban" domain of RetrofitUrlManager at a closed local port so the SMS
        // request cannot connect. The finally block restores the backend URL whatever the outcome.
        RetrofitUrlManager.getInstance().putDomain("douban", "http://127.0.0.1:9"); // nothing listens there
        try {
            button.performClick();
            // The button is disabled as soon as it is tapped, before the failure arrives.
            assertFalse(button.isEnabled());
            await("countdown stopped", button::isEnabled);
        } finally {
            RetrofitUrlManager.getInstance().putDomain("douban", StandInApp.backend().getUrl());
        }
        assertTrue(button.isEnabled());
        assertEquals(List.of("finish"), calls);
    }
}
