/*
 * Exercises helpers used by device, timer, H5 and push code, running under Robolectric with
 * StandInApp. FuncTextUtil turns timer data-point JSON and seven-flag repeat strings into row
 * labels. AppConfigStore saves beans into shared preferences in an encoded form and reads them
 * back. ChannelHelper falls back from preferences to a channel file. H5Launcher builds page URLs
 * from a saved or fetched page map plus session values in AppPrefs. The tests depend on singletons
 * (AppConfigStore, AppPrefs) whose state is set in one step and read in the next, so the order of
 * saves and reads inside each test matters.
 */
package app.device;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import app.core.base.StoragePaths;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.FileUtils;

import com.quatator.life.StandInApp;
import com.quatator.life.bean.DeviceFunConfigBean;
import com.quatator.life.bean.H5PagesMapConfigsBean;
import com.quatator.life.bean.VersionInfoBean;
import com.quatator.life.h5.AndroidH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

/** Helpers the device, timer, H5 and push jobs rest on: timer-row labels, the secure config store, the channel, H5 page URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DeviceHelpersTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds one enum entry of a function config, pairing the raw data-point value with the label
     * shown for it.
     */
    private static DeviceFunConfigBean.FuncDpValueEnumListEntity gear(String id, String desc) {
        DeviceFunConfigBean.FuncDpValueEnumListEntity e = new DeviceFunConfigBean.FuncDpValueEnumListEntity();
        e.setFunc_id_enum(id);
        e.setFunc_id_enum_desc(desc);
        return e;
    }


    @Test
    public void timerRowLabelsForPatternGearAndRepeatDays() {
        // With no recognised pattern value in the JSON, the int argument picks the label (2 gives
        // Spiral, 1 gives Spot). A "spiral" value under key "3" yields Spiral even for 1, and JSON
        // that cannot be parsed falls back to the argument.
        assertEquals("Spiral", FuncTextUtil.getPatternLabel(2, "{\"4\":\"pose\",\"3\":\"smart\"}"));
        assertEquals("Spot", FuncTextUtil.getPatternLabel(1, "{\"4\":\"pose\",\"3\":\"smart\"}"));
        assertEquals("Spiral", FuncTextUtil.getPatternLabel(1, "{\"3\":\"spiral\"}"));
        assertEquals("Spot", FuncTextUtil.getPatternLabel(1, "not json"));

        assertEquals("", FuncTextUtil.getFuncEnumDesc(0, "{\"9\":\"strong\"}")); // no gear config saved yet
        DeviceFunConfigBean wind = new DeviceFunConfigBean();
        wind.setFunc("wind_power_gear");
        wind.setFunc_dp_id(9);
        wind.setFunc_dp_value_enum_list(Arrays.asList(gear("quiet", "Quiet"), gear("strong", "Strong")));
        // Once the wind-power gear config is saved, getFuncEnumDesc reads the value under that
        // config's dp id 9 ("strong") and maps it to its description. A value absent from the enum
        // list ("turbo") gives an empty string.
        AppConfigStore.getInstance().saveWindPowerGear(wind);
        assertEquals("Strong", FuncTextUtil.getFuncEnumDesc(0, "{\"9\":\"strong\",\"3\":\"quiet\"}"));
        assertEquals("", FuncTextUtil.getFuncEnumDesc(0, "{\"9\":\"turbo\"}"));

        // Repeat strings hold seven 0/1 weekday flags. All zeros gives Once, all ones gives Every
        // day, and Monday to Friday gives Weekdays. Any other set lists each day name followed by
        // a space.
        assertEquals("Once", FuncTextUtil.getRepeatLabel("0000000"));
        assertEquals("Every day", FuncTextUtil.getRepeatLabel("1111111"));
        assertEquals("Weekdays", FuncTextUtil.getRepeatLabel("0111110"));
        assertEquals("Tue ", FuncTextUtil.getRepeatLabel("0010000"));
        assertEquals("Sun Tue ", FuncTextUtil.getRepeatLabel("1010000")); // index 0 is Sunday
    }

    @Test
    public void configStoreKeepsBeansEncryptedAndReadsThemBack() {
        AppConfigStore store = AppConfigStore.getInstance();
        assertNull(store.getUpdateVersionInfo());
        VersionInfoBean info = new VersionInfoBean();
        info.setStatus(200);
        VersionInfoBean.DataEntity data = new VersionInfoBean.DataEntity();
        data.setDescription("修复问题 – fixes");
        data.setIs_force_update(1);
        info.setData(data);
        store.saveUpdateVersionInfo(info);

        // Reads the raw preference under "update_version_info" to show that the bean is not stored
        // as readable text: the stored value is non-empty, yet it does not contain the plain
        // description.
        String raw = app.getSharedPreferences(app.getPackageName() + "_preference", 0).getString("update_version_info", "");
        assertFalse(raw, raw.isEmpty() || raw.contains("fixes"));
        VersionInfoBean back = store.getUpdateVersionInfo();
        // Reading back decodes the value, keeping the non-ASCII description and the force-update
        // flag intact.
        assertEquals("修复问题 – fixes", back.getData().getDescription());
        assertEquals(1, back.getData().getIs_force_update());

        // Device names are saved as a JSON array string and read back as a list in the same order.
        store.saveDefaultDeviceNames("[\"Robbie\",\"扫地机\"]");
        assertEquals(Arrays.asList("Robbie", "扫地机"), store.getDefaultDeviceNames());
        // Saving null clears the entry, so the getter returns null again.
        store.saveUpdateVersionInfo(null);
        assertNull(store.getUpdateVersionInfo());
    }

    @Test
    @Config(application = Application.class) // without the app's push thread, which reads the channel at start
    public void channelIsKeptUnderOneNameInPrefsAndFile() {
        // Initialises AppContext and drops the cached AppPrefs instance so preferences are read
        // afresh. A mounted storage state and a deleted channel file make the first lookup fall
        // back to the manifest value.
        AppContext.init(RuntimeEnvironment.getApplication(), true);
        AppContext.setCurrentActivity(null);
        AppPrefs.instance = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new java.io.File(StoragePaths.CHANNEL_DIR + "data.dat").delete();
        assertEquals("default_channel", ChannelHelper.getChannel()); // the manifest's UMENG_CHANNEL, then cached
        assertEquals("default_channel", AppPrefs.getInstance().getKeyUserChannelId());

        // cacheChannel writes both the preference and the channel file, as the next lines show by
        // clearing the preference and reading the file.
        ChannelHelper.cacheChannel("google_channel");
        AppPrefs.getInstance().setKeyUserChannelId(""); // preferences cleared: the file written beside them answers
        assertEquals("google_channel", ChannelHelper.getChannel());
        assertEquals("google_channel", FileUtils.readFile(StoragePaths.CHANNEL_DIR + "data.dat").toString());
    }

    @Test
    public void h5PageUrlCarriesTheSessionParameters() throws Exception {
        // The access token, language and latest version description stored here, together with the
        // saved page map, are what the launcher appends to the page's base URL, after the base
        // URL's own query.
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setAccessToken("tok123");
        prefs.setLanguage("zh");
        prefs.setLatestVersionDesc("v2.0.0");
        H5PagesMapConfigsBean pages = new H5PagesMapConfigsBean();
        pages.setCenter_about_about("http://pages.test/about?from=app");
        AppConfigStore.getInstance().saveH5PagesMapConfigs(pages);

        HashMap<String, String> params = new HashMap<>();
        params.put("privacy", "0");
        // Page code 10002 resolves to the URL saved above as the about page. The launcher appends
        // the session parameters and then the extra params, and starts AndroidH5Activity with the
        // result in EXTRA_URL.
        H5Launcher.launchPage(app, 10002, params);
        String url = shadowOf(app).getNextStartedActivity().getStringExtra(AndroidH5Activity.EXTRA_URL);
        // The host URL appears URL-encoded in the page URL, so it is encoded here and its dots are
        // escaped for the regex. The time parameter is only checked to be digits, and language
        // "zh" is sent as zh-CN.
        String host = URLEncoder.encode(prefs.getHostUrl(), "UTF-8");
        assertTrue(url, url.matches("http://pages\\.test/about\\?from=app&token=tok123&lang=zh-CN&version=v1\\.0\\.0"
                + "&updateVersion=v2\\.0\\.0&urlCode=" + host.replace(".", "\\.") + "&time=\\d+&privacy=0"));

        H5Launcher.launchPage(app, 10004); // no URL for that page
        // With no URL, the launcher shows a toast and starts no activity.
        assertEquals("This page is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void h5PageMapIsFetchedWhenNoneIsCached() throws Exception {
        // With no page map cached, launchPage fetches one first and opens the page only after it
        // arrives, so the test waits for the started activity. Language "en-GB" is sent as en-US.
        AppPrefs.getInstance().setLanguage("en-GB");
        H5Launcher.launchPage(app, 10002);
        Intent[] started = new Intent[1];
        await("a page opened", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        String url = started[0].getStringExtra(AndroidH5Activity.EXTRA_URL);
        assertTrue(url, url.contains("about") && url.contains("&lang=en-US&"));
        // The fetch also caches the page map and leaves a non-empty checksum entry in preferences.
        assertNotNull(AppConfigStore.getInstance().getH5PagesMapConfigs());
        assertFalse(AppPrefs.getInstance().getClientH5Md5Cache().isEmpty());
    }
}
