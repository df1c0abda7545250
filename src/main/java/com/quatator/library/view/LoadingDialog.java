package com.quatator.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.quatator.library.R;

/**
 * Blocking loading dialog: a spinner with a "loading" label over a translucent window. It cannot
 * be cancelled by touching outside. Back dismisses it only after setDismissOnBack(true); a
 * back-press listener, when set, is told of every Back press (which = 0).
 */
public class LoadingDialog extends Dialog {

    public DialogInterface.OnClickListener backPressListener;
    public boolean dismissOnBack;

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }

    public void setBackPressListener(DialogInterface.OnClickListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    @Override
    public void onBackPressed() {
        if (dismissOnBack) {
            dismiss();
        }
        if (backPressListener != null) {
            backPressListener.onClick(this, 0);
        }
    }
}
