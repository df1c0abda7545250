package com.quatator.library.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatator.library.R;

/**
 * Title bar of the web page screen (layout view_webview_title): a back icon and the page title.
 * The back icon calls the page's JavaScript callback when the page has set one (setHeading's
 * callFun or setCallback); otherwise it asks the hosting activity to finish, which goes back in
 * the web view's history first.
 */
public class WebviewTitleView extends LinearLayout implements View.OnClickListener {

    public ImageView backImage;
    public TextView titleText;
    public Activity hostActivity;
    public WebView webView;
    public String callBack;

    public WebviewTitleView(Context context) {
        this(context, null);
    }

    public WebviewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_webview_title, this, true);
        backImage = findViewById(R.id.webview_title_back);
        titleText = findViewById(R.id.webview_title_text);
        backImage.setOnClickListener(this);
    }

    public void bindHost(Activity activity, WebView webView) {
        this.hostActivity = activity;
        this.webView = webView;
    }

    /**
     * With useCallFun, callFun (possibly empty) becomes the back icon's callback; otherwise the
     * callback stays as it is.
     */
    public void setTitleText(String title, String callFun, boolean useCallFun) {
        titleText.setText(title);
        if (useCallFun) {
            this.callBack = callFun;
        }
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(callBack) && webView != null) {
            webView.loadUrl("javascript:" + callBack + "()");
        } else if (hostActivity != null) {
            hostActivity.finish();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
