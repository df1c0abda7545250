package com.quatator.life;

import static com.quatator.life.ui.login.AccountFlow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.MessageEvent;
import app.util.AppPrefs;

import com.quatator.life.ui.login.AccountFlow;
import com.quatator.life.ui.login.LoginActivity;
import com.quatator.life.ui.personal_center.account_manager.AccountManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A 4001 answer logs out (MyApplication): token cleared, password login alone in a new task; not again on the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ForcedLogoutTest {

    @Before
    public void setUp() {
        AccountFlow.fresh();
    }

    @Test
    public void unknownTokenLogsOutToPasswordLogin() {
        AppPrefs.getInstance().setAccessToken("expired-token");
        AccountManagerActivity page = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        Intent login = next(page, LoginActivity.class);
        // A cleared token reads back from AppPrefs as the empty string, not null.
        assertEquals("", AppPrefs.getInstance().getAccessToken());
        assertEquals(LoginActivity.TYPE_PASSWORD_LOGIN, login.getIntExtra("type", 0));
        // Only CLEAR_TASK is masked, so other flags may be set alongside it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The login screen is built from the very intent the logout produced, so the event below
        // reaches a login screen opened the way the app opens it.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        EventBus.getDefault().post(new MessageEvent("LOG_OUT"));
        AccountFlow.settle();
        // No next activity from the login screen means a logout while already on login does not
        // send the user to login again.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
