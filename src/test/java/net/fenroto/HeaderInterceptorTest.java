/*
 * Checks the headers that HeaderInterceptor adds, without using the network. Each call passes
 * through HeaderInterceptor and then through a second interceptor that records the request and
 * answers it locally with a 200 JSON body. Before each send the test sets the token and language
 * in AppPrefs. The second send sees new values, so the test relies on the interceptor reading
 * AppPrefs for every request.
 */
package net.fenroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.util.AppPrefs;
import app.util.KeyHelper;

import com.quatator.life.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The headers every backend request carries: the session token, the language and the request signature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class HeaderInterceptorTest {

    /** Runs one request through the interceptor and answers it locally, returning the request as sent. */
    private static Request send() throws Exception {
        // A one-slot array, because the lambda below can only capture an effectively final local.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    // This interceptor comes after HeaderInterceptor, so the request it sees
                    // already carries the added headers. It never calls proceed, so nothing is
                    // sent to the loopback URL.
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        // close() releases the local response body.
        client.newCall(new Request.Builder().url("http://127.0.0.1:9/v1/home/list").build()).execute().close();
        return seen[0];
    }


    @Test
    public void tokenLanguageAndSignatureHeaders() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setAccessToken("");
        prefs.setLanguage("zh-Hans");
        // The test expects no access-token header while the stored token is empty.
        Request signedOut = send();
        assertNull(signedOut.header("access-token"));
        assertEquals("zh-CN", signedOut.header("language"));
        String id = signedOut.header("client-id");
        String timestamp = signedOut.header("timestamp");
        // The signature is rebuilt from the client-id and timestamp this request actually carried,
        // so the check does not depend on the id or the clock.
        assertEquals(KeyHelper.md5Hex("client-id=" + id + "&timestamp=" + timestamp + "&key=YOUR_CLIENT_SECRET"),
                signedOut.header("sign"));
        // 32 is the length of a 16-byte MD5 digest written as hex.
        assertEquals(32, signedOut.header("sign").length());

        prefs.setAccessToken("token-42");
        prefs.setLanguage("en");
        Request signedIn = send();
        assertEquals("token-42", signedIn.header("access-token"));
        assertEquals("en-US", signedIn.header("language"));
    }
}
