// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging).
// The registry serves the AAR, but it pulls about twenty more AARs (firebase-common/-components/-installations,
// datatransport, play-services-base/-basement/-cloud-messaging...) that this build would have to list one by one,
// and it needs a configured FirebaseApp and Google's servers to give a token: neither can be had here.
// getToken() gives a generated token, kept until deleteToken().
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + Long.toHexString(System.nanoTime());
        }
        return Task.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return Task.forResult(null);
    }
}
