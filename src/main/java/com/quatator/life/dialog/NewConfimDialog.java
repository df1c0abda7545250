/*
 * Confirmation dialog whose title, message, button texts and negative-button style sit in fields
 * and reach the views only when show() runs updateViews. Callers go through showDialog or its
 * showWithMessage and showWithTitle wrappers, which store the fields and call show only if the
 * dialog is not already visible. The positive and negative buttons report true or false to the
 * ResultCallback and then dismiss, while a tap on the root dismisses with no report. allowCancel
 * gates the back key and the root tap, and every dismiss resets it to true.
 */
package com.quatator.life.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatator.life.R;

import app.util.AppContext;
import app.util.ClickUtil;
import app.util.Logger;

public class NewConfimDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Read by updateViews, so a change takes effect at the next show.
     */
    public boolean showNegative = true;
    /**
     * Set back to true on dismiss, so a non-cancelable dialog needs setAllowCancel(false) before
     * each show.
     */
    public boolean allowCancel = true;
    public Button negativeButton;
    public Button positiveButton;
    public String titleText;
    public TextView titleView;
    public String messageContent;
    public TextView messageText;
    public String positiveText;
    public String negativeText;
    public ResultCallback callback;
    /**
     * 0 means keep the layout's default background; likewise a text color of 0 is treated as unset
     * and cannot be applied.
     */
    public int negativeBackground;
    public int negativeTextColor;
    public ConstraintLayout rootLayout;
    /**
     * Used only when messageContent is empty, and shown with tappable spans.
     */
    public SpannableStringBuilder richMessage;

    public void setRichMessage(SpannableStringBuilder message) {
        richMessage = message;
    }

    public void setShowNegative(boolean b) {
        showNegative = b;
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public NewConfimDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Finds the views and wires clicks; runs once from onCreate, before any updateViews.
     */
    public final void initView() {
        Logger.logDebug("NewConfimDialog", "initView -start");
        titleView = findViewById(R.id.tv_confim_title);
        messageText = findViewById(R.id.tv_confim_username);
        positiveButton = findViewById(R.id.bt_confim_positive);
        negativeButton = findViewById(R.id.bt_confim_negative);
        rootLayout = findViewById(R.id.rl_confim_root);
        LinearLayout contentLayout = findViewById(R.id.ll_confim_content);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Root taps reach onClick and dismiss with no callback, unless updateViews has made the
        // root unclickable.
        rootLayout.setOnClickListener(this);
        Logger.logDebug("NewConfimDialog", "initView -end");
    }

    /**
     * Pushes the stored fields into the views on each show; an empty title hides the title view,
     * and null button texts leave whatever the buttons already show, including text from an
     * earlier call.
     */
    public final void updateViews() {
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }

        // Plain messageContent wins over richMessage; neither is cleared after showing, so a
        // message set for one call reappears on later calls.
        if (!TextUtils.isEmpty(messageContent) && messageText != null) {
            messageText.setText(messageContent);
            messageText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(richMessage) && messageText != null) {
            messageText.setText(richMessage);
            messageText.setVisibility(View.VISIBLE);
            // A transparent highlight with LinkMovementMethod lets span links respond to taps
            // without a colored press box.
            messageText.setHighlightColor(Color.TRANSPARENT);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText) && positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText) && negativeButton != null) {
            negativeButton.setText(negativeText);
        }

        if (negativeBackground != 0 && negativeButton != null) {
            negativeButton.setBackgroundResource(negativeBackground);
        }
        if (negativeTextColor != 0 && negativeButton != null) {
            negativeButton.setTextColor(negativeTextColor);
        }
        if (showNegative && negativeButton != null) {
            negativeButton.setVisibility(View.VISIBLE);
        } else if (negativeButton != null){
            negativeButton.setVisibility(View.GONE);
        }

        // An unclickable root ignores taps, so the dialog closes only through the buttons.
        if (allowCancel) {
            rootLayout.setClickable(true);
        } else {
            rootLayout.setClickable(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset after closing so the next showing is cancelable by default.
        allowCancel = true;
    }

    @Override
    public void onBackPressed() {
        if (allowCancel) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Proceeds only when ClickUtil.isRepeatClick returns true for this view; otherwise the tap
        // is dropped.
        if (!ClickUtil.isRepeatClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_confim_positive:
                if (callback != null) {
                    // The callback runs before dismiss, while the dialog is still showing.
                    callback.onResult(true);
                }
                dismiss();
                break;
            case R.id.bt_confim_negative:
                if (callback != null) {
                    callback.onResult(false);
                }
                dismiss();
                break;
            case R.id.rl_confim_root:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_confim);
        Logger.logDebug("NewConfimDialog", "onCreate");
        initView();
    }

    @Override
    public void setTitle(int titleId) {
        // Only stores the text; it reaches the title view at the next show, not on a dialog that
        // is already visible.
        titleText = AppContext.getStringRes(titleId);
    }

    @Override
    public void show() {
        // On first display super.show creates the dialog, running onCreate and initView, so the
        // views exist before updateViews.
        super.show();
        Logger.logDebug("NewConfimDialog", "show -start");
        updateViews();
        Logger.logDebug("NewConfimDialog", "show -end");
    }

    public void setAllowCancel(boolean cancel) {
        allowCancel = cancel;
    }

    public void showWithMessage(String title, String content, String positive, String negative, ResultCallback callback) {
        messageContent = content;
        showDialog(title, positive, negative, callback);
    }

    public void showDialog(String title, String positive, String negative, ResultCallback callback) {
        Logger.logDebug("NewConfimDialog", "showDialog -start");
        titleText = title;
        positiveText = positive;
        negativeText = negative;
        this.callback = callback;

        // When already visible, the new fields are stored but updateViews is not rerun, so the
        // screen keeps the old texts until the next show.
        if (!isShowing()) {
            show();
        }
        Logger.logDebug("NewConfimDialog", "showDialog -end");
    }

    /**
     * Passes null button texts, so the buttons keep their current labels.
     */
    public void showWithMessage(String title, String content, ResultCallback singleCallback) {
        messageContent = content;
        showDialog(title, null, null , singleCallback);
    }

    public void showWithTitle(String title, ResultCallback singleCallback) {
        showDialog(title, null, null , singleCallback);
    }

    public void showWithTitleRes(int title, ResultCallback singleCallback) {
        showDialog(AppContext.getStringRes(title), null, null , singleCallback);
    }

    public void setNegativeStyle(int backgroundRes, int color) {
        negativeBackground = backgroundRes;
        negativeTextColor = color;
    }
}
