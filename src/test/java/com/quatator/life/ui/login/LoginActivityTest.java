package com.quatator.life.ui.login;

import static com.quatator.life.Await.await;
import static com.quatator.life.ui.login.AccountFlow.next;
import static com.quatator.life.ui.login.AccountFlow.settle;
import static com.quatator.life.ui.login.AccountFlow.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.util.AppPrefs;


import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.rich.oauth.core.RichAuth;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The login screen: code login (own SMS platform and Tuya), sign-up of a new phone, one-click sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class LoginActivityTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
        // RichAuth is set through static calls, so it starts with no carrier number. Only the
        // one-click test sets one.
        RichAuth.setPhoneNumber(null);
    }

    @After
    public void tearDown() {
        // The number is cleared again so it can't carry into other tests in the same run.
        RichAuth.setPhoneNumber(null);
    }

    private static LoginActivity open(int type) {
        // The "type" extra chooses which form the screen shows. All tests start in
        // TYPE_CODE_LOGIN.
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** The views of the mode's form can be seen; the other form's views and the submit that neither form shows can't. */
    private static void assertForm(View[] seen, View... hidden) {
        Screen.assertSeen(seen);
        for (View view : hidden) {
            // The message names the view, so a failure shows which hidden view was visible.
            assertFalse(view + " is shown", view.isShown());
        }
    }

    private static String text(int res) {
        // Strings come from the application context, so any screen's toast text can be compared
        // without holding that screen.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void codeLoginUsesTheCodeTheServerSent() {
        // With the "server" SMS platform, the code is issued by the backend, and lastCode reads it
        // back below.
        AppPrefs.getInstance().setCountryCode("86");
        AppPrefs.getInstance().setSmsPlatform("server");
        LoginActivity byCode = open(LoginActivity.TYPE_CODE_LOGIN);
        // The country code set above appears with a leading plus.
        assertEquals("+86", byCode.binding.amountText.getText().toString());
        assertForm(new View[]{byCode.binding.codeLayout, byCode.binding.priceText, byCode.binding.amountText,
                        byCode.binding.codeInputThree, byCode.binding.codeInputTwo, byCode.binding.countdownButton,
                        byCode.binding.statusText, byCode.binding.keyButtonTwo, byCode.binding.keyButtonFive,
                        byCode.binding.hintText, byCode.binding.labelText},
                byCode.binding.keypadLayout, byCode.binding.codeInputOne, byCode.binding.codeInputFour,
                byCode.binding.confirmPayButton, byCode.binding.keyButtonOne, byCode.binding.submitButton);

        // the password form and back: each screen shows its own form only
        byCode.binding.keyButtonFive.performClick();
        // The intent captured by next() is used to build the new screen, so whatever extras it
        // carries reach it.
        LoginActivity byPassword = Robolectric.buildActivity(LoginActivity.class, next(byCode, LoginActivity.class)).setup().get();
        assertForm(new View[]{byPassword.binding.keypadLayout, byPassword.binding.priceText, byPassword.binding.codeInputOne,
                        byPassword.binding.codeInputFour, byPassword.binding.avatarImage, byPassword.binding.confirmPayButton,
                        byPassword.binding.keyButtonOne, byPassword.binding.keyButtonThree,
                        byPassword.binding.titleView.binding.titleText},
                byPassword.binding.codeLayout, byPassword.binding.codeInputThree, byPassword.binding.codeInputTwo,
                byPassword.binding.countdownButton, byPassword.binding.statusText, byPassword.binding.keyButtonTwo,
                byPassword.binding.submitButton);
        byPassword.binding.keyButtonThree.performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(byPassword, LoginActivity.class)).setup().get();

        // Submitting with no phone entered is refused with a toast before any code is requested.
        login.binding.keyButtonTwo.performClick();
        assertEquals(text(R.string.type_your_phone_number), ShadowToast.getTextOfLatestToast());

        // unique("") gives a counter followed by a nanosecond remainder, so each test and run uses
        // a different phone.
        String phone = "139" + unique("");
        login.binding.codeInputThree.setText(phone);
        login.binding.countdownButton.performClick();
        await(() -> StandInApp.backend().lastCode(phone) != null);
        String code = StandInApp.backend().lastCode(phone);

        // The chosen code always differs from the real one: 111111 if the sent code is 000000,
        // otherwise 000000.
        login.binding.codeInputTwo.setText("000000".equals(code) ? "111111" : "000000");
        login.binding.keyButtonTwo.performClick();
        await(() -> "wrong or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no activity and leaves the token empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AppPrefs.getInstance().getAccessToken());

        login.binding.codeInputTwo.setText(code);
        login.binding.keyButtonTwo.performClick();
        // next() waits until MainActivity has been started from the login screen.
        next(login, MainActivity.class);
        assertFalse(AppPrefs.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void newPhoneSignsUpWithTuyaCodeThenLogsInWithIt() {
        AppPrefs.getInstance().setCountryCode("1");
        // The Tuya platform issues codes through TuyaCloud, which keeps them per phone and code
        // type (1 here, 2 later).
        AppPrefs.getInstance().setSmsPlatform("tuya");
        String phone = "555" + unique("");

        // unknown to Tuya: the login code request falls back to a sign-up code, and submit registers the phone
        LoginActivity signUp = open(LoginActivity.TYPE_CODE_LOGIN);
        signUp.binding.codeInputThree.setText(phone);
        signUp.binding.countdownButton.performClick();
        await(() -> TuyaCloud.get().getVerifyCode(phone, 1) != null);
        // registerMode 1 means the screen fell back to sign-up for an unknown phone.
        assertEquals(1, signUp.viewModel.registerMode);
        signUp.binding.codeInputTwo.setText(TuyaCloud.get().getVerifyCode(phone, 1));
        signUp.binding.keyButtonTwo.performClick();
        next(signUp, MainActivity.class);

        // known now: a login code, and a wrong one is refused
        AppPrefs.getInstance().setAccessToken("");
        LoginActivity login = open(LoginActivity.TYPE_CODE_LOGIN);
        login.binding.codeInputThree.setText(phone);
        login.binding.countdownButton.performClick();
        await(() -> TuyaCloud.get().getVerifyCode(phone, 2) != null);
        // The phone is now known, so a login code of type 2 is sent and registerMode follows it.
        assertEquals(2, login.viewModel.registerMode);
        String code = TuyaCloud.get().getVerifyCode(phone, 2);
        login.binding.codeInputTwo.setText("000000".equals(code) ? "111111" : "000000");
        login.binding.keyButtonTwo.performClick();
        // Tuya's refusal uses its own message, which differs from the backend's in the first test.
        await(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        login.binding.codeInputTwo.setText(code);
        login.binding.keyButtonTwo.performClick();
        next(login, MainActivity.class);
        assertFalse(AppPrefs.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void oneClickSignInOnlyWithACarrierNumber() throws Exception {
        AppPrefs.getInstance().setCountryCode("86");
        LoginActivity refused = open(LoginActivity.TYPE_CODE_LOGIN);
        // With no carrier number, the one-click button is gone from the start.
        assertEquals(View.GONE, refused.binding.keyButtonFour.getVisibility());
        refused.binding.confirmButton.performClick();
        // settle lets any late reply arrive, so the null check below really shows nothing was
        // started.
        settle();
        assertNull(shadowOf(refused).getNextStartedActivity());

        String phone = "138" + unique("");
        // The number is set before the screen opens, so the new screen offers one-click sign-in.
        RichAuth.setPhoneNumber(phone);
        LoginActivity login = open(LoginActivity.TYPE_CODE_LOGIN);
        Screen.assertSeen(login.binding.keyButtonFour);
        // the server asks the carrier what the token stands for
        StandInApp.backend().setCarrier(RichAuth::phoneOfToken);
        login.binding.keyButtonFour.performClick();
        next(login, MainActivity.class);
        assertFalse(AppPrefs.getInstance().getAccessToken().isEmpty());
    }
}
