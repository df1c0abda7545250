/*
 * Signs in a new account, reads its Tuya uid from the third-party account info that sign-in stores
 * in AppPrefs, then runs PushHelper.initPush. It checks that the Umeng configuration carries
 * ChannelHelper's channel and that the push agent's "TUYA_SMART" alias is that uid.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import app.util.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.quatator.life.HomeFixtures;
import com.quatator.life.StandInApp;
import com.quatator.life.ui.login.AccountFlow;
import com.tuya.smart.android.user.bean.User;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Umeng push: registered with the app's channel, and the signed-in user's Tuya uid set as the "TUYA_SMART" alias. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PushHelperTest {

    @Before
    public void setUp() {
        // Starts each test from a fresh account flow so that no earlier sign-in carries over.
        AccountFlow.fresh();
    }

    @Test
    public void registersWithTheTuyaUidAsAlias() {
        HomeFixtures.signIn(HomeFixtures.newAccount());
        String uid = JSON.parseObject(AppPrefs.getInstance().getThirdAccountInfo(), User.class).getUid();

        PushHelper.initPush(RuntimeEnvironment.getApplication());
        assertEquals(ChannelHelper.getChannel(), UMConfigure.getChannel());
        assertEquals(uid, PushAgent.getInstance(RuntimeEnvironment.getApplication()).getAlias("TUYA_SMART"));
    }
}
