// Stand-in for the com.rich.oauth one-click sign-in SDK's RichLogUtil, which the registry does not serve.
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    public static void e(String msg) {
        Log.e("RichAuth", String.valueOf(msg));
    }
}
