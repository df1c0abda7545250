// Stand-in for Umeng push's UmengNotificationClickHandler (com.umeng.message), which the registry does not serve.
// PushAgent.clickNotification / dismissNotification hand a tapped or dismissed notification to the handler set on it.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** A tap: opens the activity the message names, else starts the app. */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_activity".equals(msg.after_open) && !TextUtils.isEmpty(msg.activity)) {
            openActivity(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openActivity(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClassName(context, msg.activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void dismissNotification(Context context, UMessage msg) {
    }
}
