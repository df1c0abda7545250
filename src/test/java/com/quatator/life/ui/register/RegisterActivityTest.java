/*
 * Drives the e-mail sign-up screen through the AccountFlow helpers under Robolectric. One test
 * signs up with a valid password and follows the started activity to MainActivity. The other feeds
 * an invalid password and then a mismatched one, and checks the toast text each time. Both tests
 * start from AccountFlow.fresh() with country code "1" in AppPrefs. A non-empty access token in
 * AppPrefs marks a finished sign-up.
 */
package com.quatator.life.ui.register;

import static com.quatator.life.ui.login.AccountFlow.next;
import static com.quatator.life.ui.login.AccountFlow.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.util.AppPrefs;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.login.AccountFlow;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** E-mail sign-up on the Register screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
        AppPrefs.getInstance().setCountryCode("1");
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void emailSignUpOpensTheMainScreen() {
        String email = unique("new") + "@example.com";
        // signUpByEmail returns the screen it filled and submitted, so the caller can follow its
        // next activity or keep typing into it.
        RegisterActivity register = AccountFlow.signUpByEmail(email, "abc123");
        next(register, MainActivity.class);
        assertFalse(AppPrefs.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void badPasswordsAreRefusedBeforeAnyRequest() {
        String email = unique("bad") + "@example.com";
        RegisterActivity register = AccountFlow.signUpByEmail(email, "abcdef"); // letters only
        assertEquals(text(R.string.tip_invalid_password), ShadowToast.getTextOfLatestToast());
        // The confirmation differs from the password by one character, and "abc123" passes the
        // rule that "abcdef" failed, so the only refusal left is the mismatch toast.
        register.binding.confirmInput.setText("abc124");
        register.binding.passwordInput.setText("abc123");
        register.binding.registerButton.performClick();
        assertEquals(text(R.string.tip_input_password_inconformity), ShadowToast.getTextOfLatestToast());
        AccountFlow.settle();
        // After AccountFlow.settle(), no started activity and an empty token show that neither
        // refused attempt got as far as a sign-up.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("", AppPrefs.getInstance().getAccessToken());
    }
}
