/*
 * Confirm dialog variant with the cancel button hidden (8 is View.GONE) and cancel by back or
 * outside touch turned off; onStart then applies the hidden button.
 */
package com.quatator.library.dialog;

import android.content.Context;
import android.os.Bundle;

public class WarnDialog extends ConfirmDialog {
    public WarnDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelVisibility(8);
        this.setCancelable(false);
    }
}
