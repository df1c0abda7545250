// Stand-in for Umeng push's UmengMessageHandler (com.umeng.message), which the registry does not serve.
// PushAgent.deliverMessage hands each arriving message to the handler set on it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** Picks the handling by the message's display type. */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    /** A custom (pass-through) message: the app handles it; nothing is shown. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** A notification message: the stand-in keeps it as the last one shown. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        PushAgent.getInstance(context).lastNotification = msg;
    }
}
