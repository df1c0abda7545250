/*
 * Drives the web page screen as a loaded page would. Each test starts the screen with
 * AndroidH5Activity.start on a backend URL, builds the activity from the intent it fired, and
 * takes the object registered under "android" as the bridge. Each bridge call runs on its own
 * thread, which is joined before main-thread work settles, so assertions see what the screen
 * posted back. The tests cover PDF download and display, the feedback page's leave prompt, phone
 * and Wi-Fi requests, and page storage kept apart from secure preferences.
 */
package com.quatator.life.h5;

import static com.quatator.life.Await.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.quatator.library.dialog.ConfirmDialog;
import com.quatator.life.R;
import com.quatator.life.Screen;
import com.quatator.life.StandInApp;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.login.AccountFlow;

import app.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The web page screen and its JS bridge ("android"), called as the page calls it: on the WebView's own thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h780dp")
public class AndroidH5ActivityTest {
    /**
     * Both fields are replaced by each open call, so after a second open a test works on the new
     * activity and bridge.
     */
    private AndroidH5Activity h5;
    private MyJavaScriptInterface bridge;

    @Before
    public void setUp() {
        // Every test begins from AccountFlow.fresh(), so state left by an earlier test does not
        // carry over.
        AccountFlow.fresh();
    }

    private void open(String page) {
        // start only fires an intent. The activity is then built from that captured intent, so it
        // reads exactly the extras start put in.
        AndroidH5Activity.start(RuntimeEnvironment.getApplication(), StandInApp.backend().getUrl() + "/h5/" + page, "Page");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        h5 = Robolectric.buildActivity(AndroidH5Activity.class, intent).setup().get();
        // The cast fails at once if the screen registered any other type under "android".
        bridge = (MyJavaScriptInterface) shadowOf(h5.webView).getJavascriptInterface("android");
    }

    /** Runs a bridge call on another thread, as the WebView does, then lets the main looper run. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call, "JavaBridge");
        thread.start();
        thread.join();
        // join returns only after the bridge call has returned, and settle then runs the work that
        // call posted, so code after fromPage sees its effects.
        AccountFlow.settle();
    }

    private static byte[] served(String url) throws Exception {
        // Fetches the same URL with a new OkHttpClient to get the exact bytes the screen should
        // have saved. Try-with-resources closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    @Test
    public void openPdfDownloadsTheManualAndShowsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("introduce");
        String manual = StandInApp.backend().getUrl() + "/files/manual_r1.pdf?model=1";
        fromPage(() -> bridge.openPdf("{\"value\":\"" + manual + "\"}"));
        // A PDF request swaps the views: the WebView hides and the PDF view shows.
        assertEquals(View.GONE, h5.webView.getVisibility());
        assertEquals(View.VISIBLE, h5.binding.pdfView.getVisibility());
        byte[] pdf = served(manual);
        File file = h5.pdfFile;
        // The download finishes asynchronously, so the test waits until the file reaches the
        // served length before comparing contents.
        await(() -> file.length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
        assertFalse(h5.binding.loadingLayout.isErrorShown());

        // a PDF the server doesn't have is a failed download: the retry view, not an error page shown as the PDF
        fromPage(() -> bridge.openPdf("{\"value\":\"" + StandInApp.backend().getUrl() + "/files/gone.pdf\"}"));
        // For a missing file, the wait ends only once the loading layout reports its error state.
        await(() -> h5.binding.loadingLayout.isErrorShown());
    }

    @Test
    public void feedbackPageAsksBeforeLeaving() throws Exception {
        open("feedback");
        // the back key first asks the page, which answers through backButtonTaped
        h5.finish();
        // finish is intercepted. Instead of closing, the screen loads a javascript: URL that asks
        // the page, and isFinishing stays false.
        assertEquals("javascript:needAlear()", shadowOf(h5.webView).getLastLoadedUrl());
        assertFalse(h5.isFinishing());

        // needAlear "yes" makes the screen show a confirm dialog titled with
        // during_ungivenfeedback. Only its positive button finishes the screen.
        fromPage(() -> bridge.backButtonTaped("{\"title\":\"feedBack\",\"needAlear\":\"yes\"}"));
        NewConfimDialog ask = (NewConfimDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(h5.getString(R.string.during_ungivenfeedback), ask.titleView.getText().toString());
        assertFalse(h5.isFinishing());
        ask.positiveButton.performClick();
        assertTrue(h5.isFinishing());

        // nothing typed on the page: it leaves at once
        open("feedback");
        // With needAlear "no", the screen finishes at once without a dialog.
        fromPage(() -> bridge.backButtonTaped("{\"title\":\"feedBack\",\"needAlear\":\"no\"}"));
        assertTrue(h5.isFinishing());
    }

    @Test
    public void callPhoneAndWifiNameFromThePage() throws Exception {
        open("about");
        // No real page loads here, so the chrome client's progress (100) and the client's
        // page-finished callbacks are called by hand.
        shadowOf(h5.webView).getWebChromeClient().onProgressChanged(h5.webView, 100); // the page has loaded
        shadowOf(h5.webView).getWebViewClient().onPageFinished(h5.webView, h5.url);
        Screen.assertSeen(h5.binding.container);
        assertFalse("the PDF view takes room on an ordinary page", h5.binding.pdfView.isShown());
        // Equal heights show that the hidden PDF view takes no room, leaving the container's whole
        // height to the loading layout.
        assertEquals(h5.binding.loadingLayout.getHeight(), h5.binding.container.getHeight()); // the page has all the room below the title
        // A phone number from the page opens a ConfirmDialog first rather than dialling.
        fromPage(() -> bridge.callPhone("4008001234"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Wi-Fi off: the page's question is answered after the Wi-Fi settings screen, through its callback
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // With Wi-Fi off, the name request shows a NewConfimDialog. Its positive button opens the
        // Wi-Fi settings for a result.
        fromPage(() -> bridge.getWifiName("onWifiName"));
        ((NewConfimDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        Intent settings = shadowOf(h5).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        // Returning RESULT_OK from settings makes the screen answer through the callback name it
        // was given, as a javascript:onWifiName('…') load.
        shadowOf(h5).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(shadowOf(h5.webView).getLastLoadedUrl().startsWith("javascript:onWifiName('"));
    }

    @Test
    public void thePagesStoredValuesStayApartFromTheAppsSavedWifiPasswords() throws Exception {
        open("about");
        // The same key is written to secure preferences and to the page's storage. The asserts
        // show the page's write leaves the secure value untouched.
        AppPrefs.getInstance().putSecureString("HomeWifi", "pw12345"); // as the pairing form keeps it, under the SSID
        fromPage(() -> bridge.setString("HomeWifi", "draft"));
        assertEquals("draft", bridge.getString("HomeWifi"));
        assertEquals("pw12345", AppPrefs.getInstance().getSecureString("HomeWifi", ""));
    }
}
