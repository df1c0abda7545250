/*
 * Drives the app's UserManager, HomeManager and DeviceManager wrappers against TuyaCloud, which is
 * reset before each test. The wrapper results arrive through callbacks that have fired once the
 * main looper is idled. Each helper therefore makes a call, idles the looper and reads what the
 * callback stored in an AtomicReference or list. setUp signs in and creates a home whose id and
 * owner member id the tests reuse. Pairing needs a token fetched for that home, and the upgrade
 * and timer tests each start by pairing a device into it.
 */
package app.device.tuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.AppContext;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.sdk.api.ITuyaActivator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The app's Tuya wrappers (UserManager, HomeManager, DeviceManager) as the app calls them, on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TuyaWrappersTest {
    /**
     * Id of the home created in setUp; tokens, pairing, home detail and member calls all target
     * it.
     */
    private long homeId;
    /**
     * Member id returned for the owner when the home was created, later compared with the only
     * member listed.
     */
    private long ownerMemberId;

    /**
     * Runs everything queued on the main looper, so callbacks from wrapper calls made before it
     * have fired by the time it returns.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Clears TuyaCloud so that users, homes and devices from earlier tests do not carry over.
        // AppContext is set before any wrapper runs.
        TuyaCloud.get().reset();
        AppContext.init(RuntimeEnvironment.getApplication(), true);
        AtomicReference<User> user = new AtomicReference<>();
        // onError throws, so a failed login stops setUp. The user is captured so it can be checked
        // after idling.
        UserManager.getInstance().login("86", "owner@example.com", "secret1", false, new UserManager.LoginCallback() {
            public void onSuccess(User u, long uid) { user.set(u); }
            public void onError(String error) { throw new AssertionError(error); }
        });
        idle();
        assertNotNull(user.get());
        // Creates a home with zeroed numeric arguments, an empty string and an empty list, keeping
        // its id and the owner's member id in fields. A zero id afterwards means the success
        // callback never ran.
        HomeManager.createHome2("Home", 0, 0, "", new ArrayList<>(), new HomeManager.HomeCreateCallback() {
            public void onSuccess(long id, long memberId) { homeId = id; ownerMemberId = memberId; }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        idle();
        assertTrue(homeId != 0);
    }

    /**
     * Starts EZ-mode activation into the setUp home with the given token and SSID, then idles.
     * Each reported step name is appended to steps, and any error message lands in error. Returns
     * the paired device, or null when only onError fired.
     */
    private DeviceBean pair(String token, String ssid, List<String> steps, AtomicReference<String> error) {
        AtomicReference<DeviceBean> device = new AtomicReference<>();
        DeviceManager.startActivator(token, ssid, "wifi-pass", ActivatorModelEnum.TY_EZ, homeId, new DeviceManager.ActivatorCallback() {
            public void onActivatorCreated(ITuyaActivator activator) { }
            public void onSuccess(DeviceBean bean) { device.set(bean); }
            public void onError(String msg) { error.set(msg); }
            public void onStep(String step, Object data) { steps.add(step); }
        });
        idle();
        return device.get();
    }

    /**
     * Fetches an activation token for the setUp home; each successful pairing in these tests asks
     * for its own.
     */
    private String token() {
        AtomicReference<String> token = new AtomicReference<>();
        DeviceManager.getActivatorToken2(homeId, new DeviceManager.ActivatorTokenCallback() {
            public void onSuccess(String t) { token.set(t); }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        idle();
        return token.get();
    }

    /**
     * Reads the home detail and returns its device list, which is how the tests see whether
     * pairing added a device.
     */
    private List<DeviceBean> homeDevices() {
        AtomicReference<HomeBean> home = new AtomicReference<>();
        HomeManager.getHomeDetail2(homeId, new HomeManager.HomeDetailCallback() {
            public void onSuccess(HomeBean bean) { home.set(bean); }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        idle();
        return home.get().getDeviceList();
    }

    @Test
    public void activationAddsTheRobotToTheHome() {
        List<String> steps = new ArrayList<>();
        AtomicReference<String> error = new AtomicReference<>();
        DeviceBean device = pair(token(), "home-wifi", steps, error);
        // error.get() serves as the assertion message, so a failed pairing shows the error text.
        assertNotNull(error.get(), device);
        assertFalse(steps.isEmpty());
        assertEquals(1, homeDevices().size());
        assertEquals(device.getDevId(), homeDevices().get(0).getDevId());
        // getDeviceBean2 looks the device up by id, confirming the device is known outside the
        // home detail too.
        assertEquals(device.getDevId(), DeviceManager.getDeviceBean2(device.getDevId()).getDevId());

        // no token, or no Wi-Fi: the error path, nothing added
        assertEquals(null, pair("unknown-token", "home-wifi", new ArrayList<>(), error));
        assertNotNull(error.get());
        // Clears the first error so that the second failure has to set its own message.
        error.set(null);
        assertEquals(null, pair(token(), "", new ArrayList<>(), error));
        assertNotNull(error.get());
        // Neither failed pairing added a device, so the home still holds only the first one.
        assertEquals(1, homeDevices().size());
    }

    @Test
    public void checkUpgradeTurnsFirmwareStatesIntoFlags() {
        // Pairs one device to check; the pairing steps and error are not kept.
        String devId = pair(token(), "home-wifi", new ArrayList<>(), new AtomicReference<>()).getDevId();
        boolean[][] flags = new boolean[1][];
        List<List<UpgradeInfoBean>> waiting = new ArrayList<>();
        DeviceManager.UpgradeCallback callback = new DeviceManager.UpgradeCallback() {
            // Records the three flags in the order isOta, hasUpgrading, force, and appends the
            // waiting list. This makes waiting.get(n) belong to the (n+1)-th check, while flags
            // holds only the latest one.
            public void onUpgradeChecked(List<UpgradeInfoBean> all, boolean isOta, boolean hasUpgrading, boolean force, List<UpgradeInfoBean> wait) {
                flags[0] = new boolean[]{isOta, hasUpgrading, force};
                waiting.add(wait);
            }
            public void onError(String msg) { throw new AssertionError(msg); }
        };

        // With equal version strings and zero in both numeric slots, checkUpgrade reports no OTA,
        // no forced upgrade and an empty waiting list.
        TuyaCloud.get().setFirmware(devId, 0, "1.0.0", "1.0.0", 0, "");
        DeviceManager.checkUpgrade(devId, callback);
        idle();
        assertFalse(flags[0][0]);
        assertFalse(flags[0][2]);
        assertTrue(waiting.get(0).isEmpty());

        // A newer offered version with 2 in the last numeric slot yields an OTA that is forced and
        // not yet upgrading, with one firmware entry waiting.
        TuyaCloud.get().setFirmware(devId, 0, "1.0.0", "1.1.0", 2, "");
        DeviceManager.checkUpgrade(devId, callback);
        idle();
        assertTrue(flags[0][0]);
        assertFalse(flags[0][1]);
        assertTrue(flags[0][2]);
        assertEquals(1, waiting.get(1).size());
    }

    /**
     * Fetches the device's timer list after idling; an error fails the test.
     */
    private ArrayList<Timer> timers(String devId) {
        AtomicReference<ArrayList<Timer>> list = new AtomicReference<>();
        DeviceManager.getTimerList2(devId, new DeviceManager.TimerListCallback() {
            public void onSuccess(ArrayList<Timer> timers) { list.set(timers); }
            public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        idle();
        return list.get();
    }

    @Test
    public void timerIsAddedSwitchedOffAndDeleted() {
        String devId = pair(token(), "home-wifi", new ArrayList<>(), new AtomicReference<>()).getDevId();
        AtomicReference<String> done = new AtomicReference<>();
        // Adds a timer from a JSON payload holding a time and data points, plus a seven-flag
        // repeat string. The list then shows one timer with those loops and status 1.
        DeviceManager.addTimer2(devId, "{\"time\":\"08:30\",\"dps\":{\"3\":\"smart\"}}", "0111110", new DeviceManager.AddTimerCallback() {
            public void onSuccess() { done.set("added"); }
            public void onError(String msg) { done.set(msg); }
        });
        idle();
        assertEquals("added", done.get());
        ArrayList<Timer> list = timers(devId);
        assertEquals(1, list.size());
        assertEquals("0111110", list.get(0).getLoops());
        assertEquals(1, list.get(0).getStatus());

        String id = list.get(0).getTimerId();
        // Sets status 0 on the listed timer id; the next list read shows that status on the same
        // timer.
        DeviceManager.updateTimerStatus2(devId, 0, Collections.singletonList(id), new DeviceManager.TimerCallback() {
            public void onSuccess() { done.set("off"); }
            public void onError(String msg) { done.set(msg); }
        });
        idle();
        assertEquals("off", done.get());
        assertEquals(0, timers(devId).get(0).getStatus());

        // Deleting by id leaves the list empty, since this device had no other timers.
        DeviceManager.deleteTimer(devId, Collections.singletonList(id), new DeviceManager.DeleteTimerCallback() {
            public void onSuccess() { done.set("deleted"); }
            public void onError(String msg) { done.set(msg); }
        });
        idle();
        assertEquals("deleted", done.get());
        assertTrue(timers(devId).isEmpty());
    }

    private List<MemberBean> members() {
        AtomicReference<List<MemberBean>> list = new AtomicReference<>();
        // Queries members through TuyaHomeSdk's member instance directly, not through HomeManager,
        // as a separate check of what the wrapper calls changed.
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            public void onSuccess(List<MemberBean> members) { list.set(members); }
            public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        idle();
        return list.get();
    }

    @Test
    public void homeMemberIsAddedAndRemoved() {
        // Right after setUp, the owner is the home's only member.
        assertEquals(1, members().size());
        assertEquals(ownerMemberId, members().get(0).getMemberId());
        AtomicReference<MemberBean> added = new AtomicReference<>();
        // Adds a member by name, account and country code 86 with an empty trailing string. The
        // returned bean carries the invited account, and the member count rises to two.
        HomeManager.addMember2(homeId, "Guest", "guest@example.com", "86", "", new HomeManager.MemberAddCallback() {
            public void onSuccess(MemberBean member) { added.set(member); }
            public void onError(String msg) { throw new AssertionError(msg); }
        });
        idle();
        assertEquals("guest@example.com", added.get().getAccount());
        assertEquals(2, members().size());

        AtomicReference<String> done = new AtomicReference<>();
        // Removal takes the member id rather than the home id, and the count drops back to one.
        HomeManager.removeMember2(added.get().getMemberId(), new HomeManager.HomeDismissCallback() {
            public void onSuccess() { done.set("removed"); }
            public void onError(String msg) { done.set(msg); }
        });
        idle();
        assertEquals("removed", done.get());
        assertEquals(1, members().size());
    }
}
