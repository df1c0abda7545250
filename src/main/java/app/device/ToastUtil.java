/*
 * Shows a short toast using the context from AppContext, and silently skips null or empty
 * messages.
 */
package app.device;

import android.text.TextUtils;
import android.widget.Toast;

import app.util.AppContext;

public class ToastUtil {
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
