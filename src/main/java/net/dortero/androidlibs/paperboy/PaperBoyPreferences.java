/*
 * Stores, for each SendInterval, a persisted start time that anchors when that interval's messages
 * are sent. Instances come only from initialisePreferences, which writes any missing entry once
 * and leaves existing ones unchanged.
 */
package net.dortero.androidlibs.paperboy;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

final class PaperBoyPreferences {
    private static final String NAME = "paperboy_preferences";

    private final SharedPreferences mPreferences;

    private PaperBoyPreferences(SharedPreferences prefs) {
        this.mPreferences = prefs;
    }

    long getInitialTime(SendInterval interval) {
        // Returns 0 when the interval has no stored entry.
        return this.mPreferences.getLong(interval.getPreference(), 0);
    }

    void clear() {
        this.mPreferences.edit().clear().commit();
    }

    static PaperBoyPreferences initialisePreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        Random random = new Random();

        for (SendInterval interval : SendInterval.values()) {
            if (!preferences.contains(interval.getPreference())) {
                preferences.edit().putLong(
                    interval.getPreference(),
                    (long)(random.nextDouble() * interval.getInterval()) + now
                ).commit();
            }
        }

        return new PaperBoyPreferences(preferences);
    }
}
