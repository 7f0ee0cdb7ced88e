/*
 * Stand-in for the Crashlytics crash-report service, which is not served here. It keeps the
 * called members only: exceptions and the user id are written to the Android log, nothing is sent.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logged exception", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user " + identifier);
    }
}
