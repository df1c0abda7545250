/*
 * Opens a messaging app through an ACTION_SENDTO smsto: intent, optionally with a recipient and
 * prefilled text.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class SmsUtil {
    public static void sendSms(final Context context, String phone, String message) {
        Uri uri;
        // An empty phone gives a bare "smsto:", leaving the recipient for the user to choose. The
        // body extra is added only when it is non-empty.
        if (TextUtils.isEmpty(phone)) {
            uri = Uri.parse("smsto:");
        } else {
            uri = Uri.parse("smsto:" + phone);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra("sms_body", message);
        }
        // Not wrapped in a try, so an ActivityNotFoundException reaches the caller when no app
        // handles the intent.
        context.startActivity(intent);
    }

    public static void sendSmsFromActivity(final Activity context, String phone, String message) {
        sendSms(context, phone, message);
    }
}
