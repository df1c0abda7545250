/*
 * Runs RestClient requests end to end against a local BackendServer and checks how each kind of
 * answer reaches the callbacks. setUp starts one shared server, configures the app context with
 * HeaderInterceptor and an API host, marks the configuration ready, and points the "douban" domain
 * at the server. RestClient answers asynchronously, so each test waits with await until a callback
 * or event has set something. The test instance is registered on EventBus so that a LOG_OUT
 * MessageEvent can be observed.
 */
package net.rentarex;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.config.ConfigUtils;
import app.config.Configurator;
import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.util.AppContext;

import backend.BackendServer;

import com.quatator.life.bean.VersionInfoBean;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import net.fenroto.HeaderInterceptor;
import net.melsatia.TypedCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The request pipeline (RestClient, ApiCreator, HeaderInterceptor, HttpCallback) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RestClientTest {
    /**
     * Static, so it is created and started once and then shared by every test in the class.
     */
    private static BackendServer backend;
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start();
        }
        AppContext.init(RuntimeEnvironment.getApplication(), true);
        // as MyApplication.initIconify sets it up; the base host is a closed loopback port, the stand-in is reached by the domain
        Configurator configurator = ConfigUtils.initContext(RuntimeEnvironment.getApplication());
        configurator.withLoaderDelay(1000L);
        configurator.withInterceptor(new HeaderInterceptor());
        configurator.withApiHost("http://127.0.0.1:9/");
        // Marks the configuration ready once the interceptor and host are set and before any
        // RestClient is built.
        Configurator.markReady();
        // Set before every test, because putDomainSwitchesTheHost rewrites this mapping.
        RetrofitUrlManager.getInstance().putDomain("douban", backend.getUrl());
        // onEvent is the @Subscribe method that makes this registration valid; tearDown undoes it
        // so earlier test instances stop collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Test
    public void successAnswerIsParsedIntoItsBean() throws Exception {
        AtomicReference<VersionInfoBean> result = new AtomicReference<>();
        // The request sends no client_h5_md5_cache. The server returns the H5 page map only when
        // the sent digest matches its own, so the map is expected to be non-null here.
        RestClient.builder()
                .url(ApiUrls.VERSION_INFO_URL)
                .addParam("client_version_code", 10000)
                .successCallback(new TypedCallback<VersionInfoBean>() {
                    @Override
                    public void onSuccess(VersionInfoBean bean) {
                        result.set(bean);
                    }
                })
                .build()
                .post();
        await(() -> result.get() != null);
        // 200 is the envelope status that the server puts on a successful answer.
        assertEquals(200, result.get().getStatus());
        assertEquals(10000, result.get().getData().getLatest_version_code());
        assertNotNull(result.get().getData().getH5_pages_map_configs());
    }

    @Test
    public void errorStatusReachesTheErrorListenerWithItsMessage() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        // The account is unknown, so the server keeps HTTP 200 but returns status 4004 in the
        // envelope.
        RestClient.builder()
                .url(ApiUrls.FIND_PASSWORD_URL)
                .addParam("account", "nobody@example.com")
                .addParam("password_new", "secret1")
                .addParam("password_confirm", "secret1")
                .successCallback(body -> error.set("success"))
                .failureCallback((code, message) -> error.set(code + ":" + message))
                .build()
                .post();
        await(() -> error.get() != null);
        // The result must have the form "4004:message" with a non-empty message, so a length over
        // 5 is required. If the success callback fired instead, this assertion fails.
        assertTrue(error.get(), error.get().startsWith("4004:") && error.get().length() > 5);
    }

    @Test
    public void missingTokenPostsTheLogOutEvent() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // No token is set here, so the server refuses get-user-info with status 4001.
        RestClient.builder()
                .url(ApiUrls.USER_INFO_URL)
                .successCallback(body -> answer.set("success"))
                .failureCallback((code, message) -> answer.set("error"))
                .build()
                .get();
        // The test expects 4001 to become a LOG_OUT event rather than a callback call.
        await(() -> events.contains("LOG_OUT"));
        // Still null, so neither the success callback nor the failure callback has run by this
        // point.
        assertEquals(null, answer.get());
    }

    /** Asks for the splash picture: "success" from a server that answers, "failure" when none does. */
    private static String loadingPicture() {
        // The test treats a call to completeCallback as the sign that no server answered. A
        // success sets "success" instead.
        AtomicReference<String> answer = new AtomicReference<>();
        RestClient.builder()
                .url(ApiUrls.LOADING_PIC_URL)
                .successCallback(body -> answer.set("success"))
                .completeCallback(() -> answer.set("failure"))
                .build()
                .get();
        await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void putDomainSwitchesTheHost() throws Exception {
        // Points the domain at the loopback address with no server, the same one used in setUp, so
        // the call fails.
        RetrofitUrlManager.getInstance().putDomain("douban", "http://127.0.0.1:9");
        assertEquals("failure", loadingPicture());

        // Restores the server's URL. The next call then succeeds with no other change to the
        // client setup, which shows the domain is switched at call time.
        RetrofitUrlManager.getInstance().putDomain("douban", backend.getUrl());
        assertEquals("success", loadingPicture());
    }
}
