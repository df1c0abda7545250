// Stand-in for Play services' OnCompleteListener (com.google.android.gms.tasks); see FirebaseMessaging for why.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
