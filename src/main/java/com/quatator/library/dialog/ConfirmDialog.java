/*
 * Two-button confirmation dialog built on AlertDialog: callers store the title, body, button texts
 * and styling in public fields through setters, and refreshViews pushes those fields onto the
 * views. onCreate inflates the layout and binds the view references, so refreshViews does nothing
 * before then. Both show and onStart call it, so values set before the first show still appear.
 * Button clicks go through onClick to one DialogInterface.OnClickListener with which set to 1 or
 * 0, and back presses either cancel or go to a BackPressListener.
 */
package com.quatator.library.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppContext;

import com.quatator.library.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends AlertDialog implements View.OnClickListener {
    /**
     * When true, the confirm button cancels the dialog before the listener runs; when false, the
     * dialog stays open and the listener must close it.
     */
    public boolean dismissOnConfirm;
    public boolean cancelableOnBack;
    public DialogInterface.OnClickListener clickListener;
    public TextView confirmView;
    public TextView cancelView;
    public TextView textView;
    public TextView titleView;
    public View rootView;
    /**
     * Defaults to 0, which equals View.VISIBLE, so the title row shows unless a caller sets this
     * to another visibility.
     */
    public int titleVisibility;
    public String title;
    public String text;
    public int cancelVisibility = View.VISIBLE;
    public String confirmText;
    public String cancelText;
    public BackPressListener backPressListener;
    public Drawable confirmBackground = null;
    /**
     * For this and the other colour, size and gravity fields below, 0 means "not set", and
     * refreshViews then keeps the layout's own value. A colour of 0 therefore can never be applied
     * through them.
     */
    public int confirmTextColor = 0;
    public Drawable cancelBackground = null;
    public int cancelTextColor = 0;
    public int titleColor;
    public int textColor;
    public int titleGravity;
    public int textGravity;
    public float titleTextSize;
    public float textSize;
    public float confirmTextSize;
    public float cancelTextSize;

    public ConfirmDialog(Context context) {
        // Uses a translucent, title-less theme, so the layout supplies all visible chrome.
        // Confirm-dismiss and back-cancel both start enabled.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.dismissOnConfirm = true;
        this.cancelableOnBack = true;
    }

    public void setText(CharSequence text) {
        // Stores a String copy of the text, so a null argument throws NullPointerException here.
        this.text = text.toString();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Must run after setContentView, or the lookups return null. The root also gets this listener,
     * but its id matches neither branch in onClick, so root clicks do nothing.
     */
    public final void initViews() {
        this.rootView = this.findViewById(R.id.fl_root);
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.textView = (TextView) this.findViewById(R.id.tv_text);
        this.confirmView = (TextView) this.findViewById(R.id.tv_confirm);
        this.cancelView = (TextView) this.findViewById(R.id.tv_cancel);
        this.rootView.setOnClickListener(this);
        this.confirmView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
    }

    public void refreshViews() {
        // rootView is null until onCreate has run, so calls made before the first show are no-ops
        // and are repeated from onStart.
        if (this.rootView != null) {
            this.titleView.setVisibility(this.titleVisibility);
            if (this.titleVisibility == View.VISIBLE) {
                this.titleView.setText(this.title);
                if (titleColor != 0) {
                    this.titleView.setTextColor(titleColor);
                }
                if (titleTextSize != 0) {
                    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
                }
                if (titleGravity != 0) {
                    this.titleView.setGravity(titleGravity);
                }
            }
            // An empty body leaves the layout's text and skips the body styling entirely.
            if (!TextUtils.isEmpty(this.text)) {
                this.textView.setText(this.text);
                if (textColor != 0) {
                    this.textView.setTextColor(textColor);
                }
                if (textSize != 0) {
                    this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }
                if (textGravity != 0) {
                    this.textView.setGravity(textGravity);
                }
            }
            // Button labels are set every time, even when never configured, so a null label
            // replaces whatever text the layout had.
            this.confirmView.setText(this.confirmText);
            this.cancelView.setText(this.cancelText);
            //如果设置了大小
            if (cancelTextSize != 0) {
                // Button sizes use sp while title and body sizes use dip, so button text follows
                // the user's font scale and the other text does not.
                this.cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
            }
            if (confirmTextSize != 0) {
                this.confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmTextSize);
            }
            if (this.confirmBackground != null) {
                this.confirmView.setBackgroundDrawable(this.confirmBackground);
            }
            if (this.cancelBackground != null) {
                this.cancelView.setBackgroundDrawable(this.cancelBackground);
            }
            if (this.confirmTextColor != 0) {
                this.confirmView.setTextColor(this.confirmTextColor);
            }
            if (this.cancelTextColor != 0) {
                this.cancelView.setTextColor(this.cancelTextColor);
            }
            this.cancelView.setVisibility(this.cancelVisibility);

        }
    }


    public void setTextRes(int textId) {
        text = this.getContext().getResources().getString(textId);
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    @Override
    public void onBackPressed() {
        // If back-cancel is off, the back key neither cancels nor dismisses, and only a registered
        // BackPressListener learns of the press.
        if (this.cancelableOnBack) {
            super.onBackPressed();
        } else if (this.backPressListener != null) {
            this.backPressListener.onBack();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            // cancel runs before the listener, so the dialog has already begun closing and fired
            // any cancel listener by the time which=1 is delivered.
            if (this.dismissOnConfirm) {
                this.cancel();
            }

            if (this.clickListener != null) {
                this.clickListener.onClick(this, 1);
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel always closes the dialog, whatever dismissOnConfirm says, and then reports
            // which=0.
            this.cancel();
            if (this.clickListener != null) {
                this.clickListener.onClick(this,0);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose lookups depend on the ids it contains.
        this.setContentView(R.layout.dialog_confirm);
        this.initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This refresh applies the fields on the first show, because the refresh inside show ran
        // before the views existed.
        this.refreshViews();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title.toString();
    }

    @Override
    public void show() {
        // On later shows the views already exist, so this refresh applies any changes before the
        // dialog reappears.
        this.refreshViews();
        super.show();
    }

    public void setCancelText(String cancelText) {
        if (TextUtils.isEmpty(cancelText)) {
            // A null or empty label falls back to the shared cancel string.
            this.cancelText = AppContext.getStringRes(R.string.text_cancel);
        } else {
            this.cancelText = cancelText;
        }
    }

    public void setCancelTextRes(int textId) {
        // -1 acts as a sentinel for the default cancel string. Any other value must be a valid
        // string resource, or getString throws.
        if (textId == -1) {
            textId = R.string.text_cancel;
        }

        this.cancelText = this.getContext().getResources().getString(textId);
    }

    @Override
    public void setTitle(int titleId) {
        // The title is resolved at once and stored like the CharSequence overload, so it shows on
        // the next refresh.
        this.title = this.getContext().getResources().getString(titleId);
    }

    public void setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCancelVisibility(int cancelVisibility) {
        this.cancelVisibility = cancelVisibility;
    }

    public void setConfirmTextRes(int textId) {
        if (textId == -1) {
            // -1 selects the default commit string as the confirm label.
            textId = R.string.text_commit;
        }

        this.confirmText = this.getContext().getResources().getString(textId);
    }

    /**
     * Consulted only when cancelableOnBack is false.
     */
    public interface BackPressListener {
        void onBack();
    }
}
