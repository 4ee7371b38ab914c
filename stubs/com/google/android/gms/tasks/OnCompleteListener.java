// Stand-in for Google Sign-In (Google Play services, com.google.android.gms): a sign-in service that needs
// Play services on the device, so it is not rebuilt. Only what net.alrivik.official.google.GoogleAuth calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
