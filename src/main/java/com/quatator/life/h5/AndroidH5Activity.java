/*
 * Hosts a web page whose url and title arrive as intent extras, and lets that page call native
 * code through a bridge object registered as android. onCreate binds the layout, reads the extras,
 * adds a WebView to the binding's container, configures it and loads the url. The WebView and
 * chrome clients switch the loading layout, progress bar and title as pages start, finish or fail.
 * Bridge calls reach methods here such as openPdf, requestWifiName and exitWithConfirm. A PDF
 * request hides the WebView, downloads the file to internal storage and shows it in the PDF view;
 * Wi-Fi requests answer by running a page function whose name is kept in jsCallbackName.
 */
package com.quatator.life.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.ScreenUtil;
import app.util.WifiUtil;
import app.ui.binding.PdfBaseBinding;
import app.device.AppConfigStore;
import app.device.FileDownloader;

import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.github.barteksc.pdfviewer.PDFView;
import com.quatator.library.base.BaseActivity;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.R;
import com.quatator.life.bean.VersionInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.upgrade.AppUpgradeActivity;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.List;

/**
 * Implements the PDF view's page-change, load-complete and render listeners so that showPdf can
 * register this activity on the view's configurator.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AndroidH5Activity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnRenderListener {

    /**
     * Set in onCreate from activity_load_h5; it holds the titleView, container, loadingLayout,
     * progressBar and pdfView that the rest of the class works on.
     */
    public PdfBaseBinding binding;

    public static String EXTRA_URL = "url";
    /**
     * Holds the url extra with a time parameter appended by parseIntentExtras; finish also checks
     * it for the text feedback.
     */
    public String url;
    public static String EXTRA_TITLE = "title";
    public String title;
    public WebView webView;
    public WebSettings webSettings;
    /**
     * Single-Uri upload callback, answered for request code 1 in onActivityResult and cleared
     * after use.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by openImageChooser and answered for request code 2 in onActivityResult, then cleared.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * Created lazily and reused by requestWifiName, both for the Wi-Fi prompt and for the
     * permission prompt.
     */
    public NewConfimDialog confirmDialog;
    /**
     * Name of the page function that receives the Wi-Fi SSID. It is set by requestWifiName or
     * openWifiSettings and read again in onActivityResult after a settings screen returns.
     */
    public String jsCallbackName;

    /**
     * Download target chosen in openPdf; onDestroy deletes it if it exists.
     */
    public File pdfFile;
    /**
     * While this is true on a feedback url, finish calls the page's needAlear() instead of
     * closing. exitWithConfirm clears it before it calls finish.
     */
    public boolean shouldConfirmExit = true;

    /**
     * The feedback check runs first, so such a page gets its needAlear() call even when it has
     * back history. Otherwise each call steps back one history entry, and the activity closes only
     * when no history is left. Because of this, a caller such as exitWithConfirm may step back a
     * page rather than close the activity.
     */
    @Override
    public void finish() {
        if (this.url.contains("feedback") && this.shouldConfirmExit) {
            webView.loadUrl("javascript:needAlear()");
            return;
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.finish();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the application
     * context.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, AndroidH5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the is_doc boolean extra.
     */
    public static void startDoc(Context context, String url, String title, boolean isDoc) {
        Intent intent = new Intent(context, AndroidH5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra("is_doc", isDoc);
        context.startActivity(intent);
    }

    /**
     * Appends the current milliseconds as a time parameter. It uses & when the url already has a
     * query and ? otherwise, so p?a=1 becomes p?a=1&time=<millis> and p becomes p?time=<millis>.
     * Each launch therefore carries a new time value. Empty extras leave url and title null.
     */
    public final void parseIntentExtras() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_URL))) {
            this.url = getIntent().getStringExtra(EXTRA_URL);
            if (this.url.contains("?")) {
                this.url += "&time=" + System.currentTimeMillis();
            } else {
                this.url += "?time=" + System.currentTimeMillis();
            }
        }

        if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_TITLE))) {
            this.title = getIntent().getStringExtra(EXTRA_TITLE);
        }

        intent.getBooleanExtra("is_doc", false);
    }

    /**
     * The title bar is shown only when a url was given. The WebView is built on the application
     * context and added only once, because the null check stops a second call from adding another.
     * bindHost passes this activity and the WebView to the title bar.
     */
    public final void initViews() {
        if (TextUtils.isEmpty(this.url)) {
            this.binding.titleView.setVisibility(View.GONE);
        } else {
            this.binding.titleView.setVisibility(View.VISIBLE);
            this.binding.titleView.setTitleText(this.title, null, false);
        }

        if (this.webView == null) {
            this.webView = new WebView(getApplicationContext());
            this.binding.container.addView(this.webView);
            this.binding.titleView.bindHost(this, this.webView);
        }
    }

    /**
     * Must run after initViews because it reads webView. It configures the settings, registers the
     * bridge, installs both clients and loads url last, so the clients are in place for the first
     * page events.
     */
    public final void configureWebView() {
        this.webSettings = this.webView.getSettings();
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setBuiltInZoomControls(false);
        this.webSettings.setSavePassword(false);
        this.webView.requestFocus();
        this.webSettings.setDefaultTextEncodingName("utf-8");
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setAllowFileAccessFromFileURLs(true);
        this.webSettings.setAllowUniversalAccessFromFileURLs(true);

        // Caching is off for the first load; shouldOverrideUrlLoading switches it to LOAD_DEFAULT
        // once a navigation passes through it.
        this.webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webSettings.setSupportZoom(false);
        // Page scripts reach the bridge as window.android, e.g. window.android.openPdf(json).
        this.webView.addJavascriptInterface(new MyJavaScriptInterface(this), "android");

        this.webView.setWebViewClient(new WebViewClient() {

            // A non-empty url with no hit-test result is loaded in this same WebView and reported
            // as handled. Every other case falls back to the default decision, which lets the
            // WebView load the url itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                Logger.logInfo("ysh-h5", "hitTestResult:" + hitTestResult);
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {// 为null,即不是在网页中点击链接
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Content is shown only if no error layout is up, so an error reported during the load
            // keeps the retry view in place. Image blocking is lifted at the same point.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.logInfo("onPageFinished");
                if (!AndroidH5Activity.this.binding.loadingLayout.isErrorShown()) {
                    AndroidH5Activity.this.binding.loadingLayout.showContent();
                    AndroidH5Activity.this.webSettings.setBlockNetworkImage(false);
                }
            }

            // Every page start, including a reload from the retry listener, returns the layout to
            // its loading state.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.logInfo("onPageStarted");
                AndroidH5Activity.this.binding.loadingLayout.showLoading();
            }

            // The request-based form is also reported for failed subresources, so a failed image
            // or script also leads to showRetryLayout, as the legacy code-based form below does.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.logInfo("onReceivedError");
                showRetryLayout();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showRetryLayout();
            }

            // Any url containing /favicon.ico, compared in lower case, is answered with the
            // bundled empty_favicon.png asset. If the asset cannot be opened, the method falls
            // through to null and the WebView fetches the url as usual.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.toLowerCase().contains("/favicon.ico")) {
                    try {
                        Logger.logInfo("加载h5默认图标");
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.png")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            // Favicon requests from sub-frames are only logged; every path returns null, so the
            // WebView loads all requests itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && !request.isForMainFrame() && !TextUtils.isEmpty(request.getUrl().getPath()) && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        Logger.logInfo("加载h5默认图标");
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }


        });
        this.webView.setWebChromeClient(new WebChromeClientImpl());
        this.webView.loadUrl(this.url);
    }

    /**
     * Completion and errors are moved to the UI thread before any view is touched: runOnUiThread
     * for success, mUiHandler for errors. On error a retry listener is set that repeats the same
     * download into the same file. Progress updates are ignored.
     */
    public final void downloadAndShowPdf(final String pdfUrl, final File pdfFile) {
        FileDownloader.getInstance().download(pdfUrl, pdfFile, new FileDownloader.DownloadCallback() {
            @Override
            public void onComplete(final File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPdf(file);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                AndroidH5Activity.this.mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.loadingLayout.setRetryListener(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetryClick(View view) {
                                downloadAndShowPdf(pdfUrl, pdfFile);
                            }
                        });
                    }
                });
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Posts the fixed client_version_code 10000 and the cached H5 md5 to the version endpoint. On
     * success the response is saved in AppConfigStore, so a later checkAppUpgrade can use it
     * without a request, and a positive is_force_update opens the upgrade dialog. The loading
     * dialog is closed on success, on failure and on completion.
     */
    public final void requestVersionInfo() {
        showLoadingDialog();
        String clientMd5 = AppPrefs.getInstance().getClientH5Md5Cache();

        RestClient.builder()
                .url(ApiUrls.VERSION_INFO_URL)
                .addParam("client_version_code", 10000)
                .addParam("client_h5_md5_cache", clientMd5)
                .successCallback(new TypedCallback<VersionInfoBean>() {
                    @Override
                    public void onSuccess(VersionInfoBean response) {
                        closeLoadingDialog();

                        VersionInfoBean.DataEntity versionInfo = response.getData();
                        AppConfigStore.getInstance().saveUpdateVersionInfo(response);
                        AppPrefs.getInstance().setLatestVersionDesc(versionInfo.getLatest_version_desc());
                        if (versionInfo.getIs_force_update() > 0) {
                            showUpgradeDialog((VersionInfoBean.DataEntity) versionInfo);
                        }
                    }
                })
                .failureCallback((code, msg) -> closeLoadingDialog())
                .completeCallback(() -> closeLoadingDialog())
                .build()
                .post();
    }

    /**
     * Stores the WebView callback before launching, so onActivityResult can answer it under
     * request code 2. The chooser offers only openable image content.
     */
    public final void openImageChooser(ValueCallback<Uri[]> uploadMsg) {
        this.uploadCallbackArray = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        // 用户点击这个按钮后，跳转到图库选择界面
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    /**
     * Installs a retry listener that reloads the WebView. It is skipped while the error layout is
     * already shown, so repeated error callbacks in that state do not install it again.
     */
    public void showRetryLayout() {
        if (this.webView != null && this.binding.loadingLayout != null && !this.binding.loadingLayout.isErrorShown()) {
            this.binding.loadingLayout.setRetryListener(new LoadingLayout.OnRetryListener() {
                @Override
                public void onRetryClick(View view) {
                    AndroidH5Activity.this.webView.reload();
                }
            });
        }
    }

    /**
     * Request codes: 1 answers the single-Uri upload, 2 answers the image chooser from
     * openImageChooser, 1025 rechecks location permission before sending the SSID, and 50001
     * follows the Wi-Fi settings screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        if (requestCode == 1) {
            if (null == this.uploadCallback) {
                return;
            }
            // A resultCode of -1 equals Activity.RESULT_OK; a cancelled pick or missing data gives
            // null.
            Uri result = returnedIntent == null || resultCode != -1 ? null : returnedIntent.getData();
            this.uploadCallback.onReceiveValue(result);
            this.uploadCallback = null;
        } else if (requestCode == 2) {
            if (null == this.uploadCallbackArray) {
                return;
            }
            Uri result = returnedIntent == null || resultCode != Activity.RESULT_OK ? null : returnedIntent.getData();
            // A cancelled pick is reported to the array callback as an empty array, not null.
            if (null != result) {
                this.uploadCallbackArray.onReceiveValue(new Uri[]{result});
            } else {
                this.uploadCallbackArray.onReceiveValue(new Uri[0]);
            }
            this.uploadCallbackArray = null;
        } else if (requestCode == 1025) {
            // Both fine and coarse location must be granted before the SSID is read; otherwise the
            // page function is not called.
            if (XXPermissions.isHasPermission((Context) this, "android.permission.ACCESS_FINE_LOCATION") && XXPermissions.isHasPermission((Context) this, "android.permission.ACCESS_COARSE_LOCATION")) {
                String wifiName = WifiUtil.getWifiSsid();

                // The SSID is passed to the page's callback as a JS string.
                this.webView.loadUrl("javascript:" + this.jsCallbackName + "('" + toJsStringContent(wifiName) + "')");
            }
        } else if (requestCode == 50001) {
            // jsCallbackName holds the name from the last requestWifiName or openWifiSettings
            // call.
            String wifiName = WifiUtil.getWifiSsid();
            this.webView.loadUrl("javascript:" + this.jsCallbackName + "('" + toJsStringContent(wifiName) + "')");
        }
    }

    /**
     * The steps must run in this order: binding first, then url and title from the extras, then
     * the WebView, then the settings and the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_h5);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_load_h5);
        this.parseIntentExtras();
        this.initViews();
        this.configureWebView();
    }

    /**
     * Blanks the page, clears history and detaches the WebView before destroying it. The field is
     * then nulled, so later null checks, such as the one in onResume, skip it. The downloaded PDF
     * is deleted before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            this.webView.removeAllViews();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.binding.container.removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }

        try {
            if (this.pdfFile != null && this.pdfFile.exists()) {
                this.pdfFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
    }

    /**
     * Each resume while the WebView is visible calls the page's global onResume(). While a PDF is
     * shown the WebView is GONE, so no call is made.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null && this.webView.getVisibility() == View.VISIBLE) {
            Logger.logInfo("onResume");
            this.webView.loadUrl("javascript:onResume()");
        }
    }

    /**
     * Drives the progress bar, the title bar and the file chooser from page events.
     */
    public class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Below 100 it shows the value and is made visible again if
            // an earlier load had hidden it.
            if (newProgress >= 100) {
                AndroidH5Activity.this.binding.progressBar.setVisibility(View.GONE);
            } else {
                AndroidH5Activity.this.binding.progressBar.setProgress(newProgress);
                if (AndroidH5Activity.this.binding.progressBar.getVisibility() == View.GONE) {
                    AndroidH5Activity.this.binding.progressBar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title containing any of these markers, e.g. 404 Not Found, is treated as a failed
            // load and sets up a retry. The title is still shown afterwards.
            if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                showRetryLayout();
            }
            if (!TextUtils.isEmpty(title)) {
                AndroidH5Activity.this.title = title;
                binding.titleView.setTitleText(AndroidH5Activity.this.title, null, false);
            }
            Logger.logInfo("load-h5", "onReceivedTitle---" + title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            openImageChooser(uploadMsg);
            return true;
        }

    }

    /**
     * When the PDF finishes loading, the loading layout switches to content.
     */
    @Override
    public void loadComplete(int page) {
        this.binding.loadingLayout.showContent();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void onInitiallyRendered(int nbPages) {
        // fitToWidth takes a page index: the first page is fitted to the view's width (the first
        // commit passed the screen width in that place).
        this.binding.pdfView.fitToWidth(0);
        this.binding.pdfView.jumpTo(0);
    }


    /**
     * Clears shouldConfirmExit before calling finish, so the feedback check in finish lets the
     * call through. With shouldConfirm set, the flag is cleared only when the user confirms, so
     * cancelling leaves the page open.
     */
    public void exitWithConfirm(boolean shouldConfirm) {
        if (shouldConfirm) {
            new NewConfimDialog(mContext).showWithTitleRes(R.string.during_ungivenfeedback, new NewConfimDialog.ResultCallback() {
                @Override
                public void onResult(boolean isConfirm) {
                    if (isConfirm) {
                        shouldConfirmExit = false;
                        finish();
                    }
                }
            });
        } else {
            shouldConfirmExit = false;
            finish();
        }
    }

    /**
     * Switches the screen from the WebView to the PDF view and shows the loading state, then asks
     * for storage write permission before downloading. The file is named after the current time in
     * seconds, e.g. 1234567 ms gives 1234.pdf in the internal files directory. A denied permission
     * shows a toast.
     */
    public void openPdf(final String pdf) {

        this.webView.setVisibility(View.GONE);
        this.binding.pdfView.setVisibility(View.VISIBLE);
        this.binding.loadingLayout.showLoading();

        if (!TextUtils.isEmpty(pdf)) {
            final String pdfName = (System.currentTimeMillis() / 1000) + ".pdf";
            this.pdfFile = new File(this.getFilesDir(), pdfName);
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            if (success) {
                                downloadAndShowPdf(pdf, AndroidH5Activity.this.pdfFile);
                            } else {
                                Toast.makeText(AppContext.getContext(), R.string.permission_rejected, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Loads the file from its file Uri, starting at page 0 with swipe enabled. This activity
     * receives the render, page-change and load events, and loadComplete then reveals the content.
     */
    public void showPdf(File pdf) {
        Uri pdfUri = Uri.fromFile(pdf);

        PDFView.Configurator configurator = this.binding.pdfView.fromUri(pdfUri);
        configurator.defaultPage(0);
        configurator.onRender((OnRenderListener) this);
        configurator.onPageChange((OnPageChangeListener) this);
        configurator.enableSwipe(true);
        configurator.onLoad((OnLoadCompleteListener) this);
        configurator.load();
    }

    /**
     * Empty names are ignored; otherwise the title bar keeps the page function name.
     */
    public void setTitleCallback(String callBack) {
        if (!TextUtils.isEmpty(callBack) && this.binding.titleView != null) {
            this.binding.titleView.setCallBack(callBack);
        }
    }

    /**
     * Uses the version data cached by an earlier requestVersionInfo when present, and queries the
     * server only when none is stored. showUpgradeDialog then decides whether a dialog appears.
     */
    public void checkAppUpgrade() {
        VersionInfoBean responseInfo = AppConfigStore.getInstance().getUpdateVersionInfo();
        if (responseInfo != null && responseInfo.getData() != null) {
            this.showUpgradeDialog(responseInfo.getData());
            return;
        }

        this.requestVersionInfo();
    }

    /**
     * A value of 0 or below returns with no dialog. Values above 1 keep the cancel button.
     * Confirming opens AppUpgradeActivity with the same info.
     */
    public final void showUpgradeDialog(VersionInfoBean.DataEntity info) {
        final int needUpgrade = info.getIs_force_update();
        if (needUpgrade <= 0) return;

        NewConfimDialog dialog = new NewConfimDialog(mContext);
        String title = AppContext.getStringRes(R.string.upgrade);
        String confirm = AppContext.getStringRes(R.string.upgrade_immediately);
        String cancel = AppContext.getStringRes(R.string.cancel);
        dialog.showWithMessage(title, info.getDescription(), confirm, cancel, new NewConfimDialog.ResultCallback() {
            @Override
            public void onResult(boolean isConfirm) {
                if (isConfirm) {
                    AppUpgradeActivity.launch(mContext, info);
                }
            }
        });
        if (needUpgrade == 1) { //强制更新，不显示取消按钮
            dialog.setShowNegative(false);
        } else {
            dialog.setShowNegative(true);
        }
    }

    /**
     * Stores the callback name, then takes one of three routes. If Wi-Fi is off or not connected,
     * it offers the Wi-Fi settings screen, answered under code 50001. If location permission is
     * missing (Android requires it to read the SSID), it explains why and can open the permission
     * screen. If permission is held, it sends the SSID at once as callName('escaped ssid').
     */
    public void requestWifiName(String callName) {
        this.jsCallbackName = callName;
        boolean isOpenedWifi = WifiUtil.isWifiEnabled();
        boolean isConnectedWifi = WifiUtil.isWifiConnected(this);

        if (!isOpenedWifi || !isConnectedWifi) {
            if (this.confirmDialog == null) {
                this.confirmDialog = new NewConfimDialog(mContext);
            }
            String wifiRequest = AppContext.getStringRes(R.string.wifi_connect_request);
            this.confirmDialog.showWithTitle(wifiRequest,
                    new NewConfimDialog.ResultCallback() {
                        @Override
                        public void onResult(boolean isConfirm) {
                            if (isConfirm) {
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 50001);
                            }
                        }
                    });
            return;
        }

        XXPermissions permissions = XXPermissions.with(this);
        permissions.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.request(new OnPermission() {
            @Override
            public void noPermission(List<String> list, boolean z) {
                if (confirmDialog == null) {
                    confirmDialog = new NewConfimDialog(mContext);
                }
                String title = AppContext.getStringRes(R.string.accredit_title);
                String content = AppContext.getStringRes(R.string.getWifiName);
                String confirmText = AppContext.getStringRes(R.string.cancel);
                // The content is the message; the cancel text labels the negative button.
                confirmDialog.showWithMessage(title, content, null, confirmText,
                        new NewConfimDialog.ResultCallback() {
                            @Override
                            public void onResult(boolean isConfirm) {
                                if (isConfirm) {
                                    // Opens the system permission screen for the permissions
                                    // passed in list.
                                    XXPermissions.startPermissionActivity(mContext, list);
                                }
                            }
                        });
            }

            @Override
            public void hasPermission(List<String> list, boolean z) {
                String wifiName = WifiUtil.getWifiSsid();
                // Uses the callName argument directly, which holds the same value as
                // jsCallbackName.
                webView.loadUrl("javascript:" + callName + "('" + toJsStringContent(wifiName) + "')");
            }
        });
    }


    /**
     * Keeps ASCII letters, digits and spaces and rewrites every other UTF-16 unit as a backslash,
     * u and four hex digits, so the result can sit inside single quotes in a javascript: url.
     * OR-ing with 0x10000 pads the hex to five digits and substring(1) keeps the last four: an
     * apostrophe, 0x27, gives 10027, which becomes 0027. A null value becomes the text null.
     */
    private static String toJsStringContent(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * Unlike requestWifiName, this skips the Wi-Fi and permission checks. The SSID goes to the
     * named function when the settings screen returns under code 50001.
     */
    public void openWifiSettings(String name) {
        this.jsCallbackName = name;

        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, 50001);
    }

}
