/*
 * Flushes cached events when the network comes back. On a connectivity-change broadcast with
 * internet available, and at least thirty minutes after the last trigger, it records the current
 * time in private preferences and starts both sending services with their cached-events intents.
 */
package net.dortero.androidlibs.paperboy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.util.concurrent.TimeUnit;

public final class ConnectivityReceiver extends BroadcastReceiver {
    private static final String PREF_NAME = ConnectivityReceiver.class.getName();

    private static final String PREF_LAST_RETRY = "last_retry";

    // Do not retry in the last 30 minutes.
    private static final long THRESHOLD = TimeUnit.MINUTES.toMillis(30);

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();

        // Math.abs makes a stored time far in the future pass as well, for example after the clock
        // is set back. With nothing stored, the default 0 lets the first qualifying broadcast
        // through.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) &&
            NetworkUtils.isInternetAvailable(context) &&
            Math.abs(now - prefs.getLong(PREF_LAST_RETRY, 0)) > THRESHOLD) {
            // The timestamp is committed synchronously before the services start, so a broadcast
            // that arrives right after this one sees the new value.
            prefs.edit().putLong(PREF_LAST_RETRY, now).commit();

            context.startService(PaperBoyService.sendCachedEventsIntent(context));
            context.startService(PaperBoyAvroService.sendCachedEventsIntent(context));
        }
    }
}
