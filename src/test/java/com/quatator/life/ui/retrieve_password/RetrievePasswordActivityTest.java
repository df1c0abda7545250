/*
 * Covers the forgot-password path end to end. An account is signed up by e-mail and its token is
 * cleared. The reset form is opened from the password login and a code is requested through the
 * countdown button. A wrong code is refused and the right one accepted. Then the old password
 * fails while the new one reaches MainActivity. A second test checks that tapping each eye icon
 * switches its field from a hidden to a visible password input type. The code is read back from
 * TuyaCloud.get().getVerifyCode with type 3, and await polls until asynchronous steps have landed.
 */
package com.quatator.life.ui.retrieve_password;

import static com.quatator.life.Await.await;
import static com.quatator.life.ui.login.AccountFlow.next;
import static com.quatator.life.ui.login.AccountFlow.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.util.AppPrefs;

import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.login.AccountFlow;
import com.quatator.life.ui.login.LoginActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Password reset by e-mail code, then password login with the new password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class RetrievePasswordActivityTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
        AppPrefs.getInstance().setCountryCode("1");
    }

    /**
     * Opens LoginActivity in password mode, types the account into codeInputOne and the password
     * into codeInputFour, then taps keyButtonOne. The result toast or started activity arrives
     * later, so callers await it.
     */
    private static LoginActivity passwordLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", LoginActivity.TYPE_PASSWORD_LOGIN)).setup().get();
        login.binding.codeInputOne.setText(account);
        login.binding.codeInputFour.setText(password);
        login.binding.keyButtonOne.performClick();
        return login;
    }

    /** The first tap on an eye icon shows the typed password, on the password login and on the reset form. */
    @Test
    public void eyeIconsShowTheTypedPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", LoginActivity.TYPE_PASSWORD_LOGIN)).setup().get();
        // On the password login the eye is looked up by the id clearImage instead of through the
        // binding.
        assertShownByTap(login.binding.codeInputFour, login.findViewById(R.id.clearImage));
        RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        assertShownByTap(reset.binding.passwordInput, reset.binding.showPasswordIcon);
        assertShownByTap(reset.binding.confirmPasswordInput, reset.binding.showConfirmIcon);
    }

    /**
     * After text is typed the field must be a hidden text password, and one tap on the eye must
     * switch it to the visible-password variation. A second tap is not checked.
     */
    private static void assertShownByTap(EditText password, View eye) {
        password.setText("secret");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
    }

    @Test
    public void resetThenLogInWithTheNewPassword() {
        String email = unique("reset") + "@example.com";
        // Creates an account with a known old password and follows it to MainActivity. The token
        // is then cleared so the later logins start signed out and the final token checks mean
        // something.
        next(AccountFlow.signUpByEmail(email, "old123"), MainActivity.class);
        AppPrefs.getInstance().setAccessToken("");

        // "Forgot password?" on the password login opens the reset form
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", LoginActivity.TYPE_PASSWORD_LOGIN)).setup().get();
        Screen.assertSeen(login.binding.confirmPayButton);
        login.binding.confirmPayButton.performClick();
        // The RetrievePasswordActivity intent started by the login is used to build the reset
        // screen, so the screen gets whatever extras the login put in it.
        RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class,
                next(login, RetrievePasswordActivity.class)).setup().get();
        Screen.assertSeen(reset.binding.accountInput, reset.binding.countdownButton, reset.binding.codeInput,
                reset.binding.passwordInput, reset.binding.confirmPasswordInput, reset.binding.showPasswordIcon,
                reset.binding.showConfirmIcon, reset.binding.submitButton);
        assertEquals(reset.getString(R.string.hint_reset_account), reset.binding.accountInput.getHint().toString());
        reset.binding.accountInput.setText(email);
        reset.binding.countdownButton.performClick();
        // Polls until the countdown tap has produced a code under type 3 for this address. The
        // same lookup then reads it.
        await(() -> TuyaCloud.get().getVerifyCode(email, 3) != null);
        String code = TuyaCloud.get().getVerifyCode(email, 3);
        // Picks a code that cannot match: "111111" if the real code is "000000", otherwise
        // "000000". For example, a real code of 482913 gives 000000.
        reset.binding.codeInput.setText("000000".equals(code) ? "111111" : "000000");
        reset.binding.passwordInput.setText("new456");
        reset.binding.confirmPasswordInput.setText("new456");
        reset.binding.submitButton.performClick();
        // A wrong code must yield the code_msg_incorrect toast and leave the screen open, which
        // leaves the old password in place.
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.code_msg_incorrect)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        // The same form is resubmitted with only the code corrected. The screen finishing marks
        // the reset as accepted.
        reset.binding.codeInput.setText(code);
        reset.binding.submitButton.performClick();
        await(reset::isFinishing);

        // The old password must now be refused with the server's message. No activity starts and
        // no token is stored.
        LoginActivity old = passwordLogin(email, "old123");
        await(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        assertEquals("", AppPrefs.getInstance().getAccessToken());

        // The new password reaches MainActivity and leaves a token behind.
        next(passwordLogin(email, "new456"), MainActivity.class);
        assertTrue(!AppPrefs.getInstance().getAccessToken().isEmpty());
    }
}
