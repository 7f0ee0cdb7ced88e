/*
 * Ties each sending frequency to a preference key and a minimum gap in milliseconds. The enum name
 * can be parsed back into a constant, with DAILY used as the fallback.
 */
package net.dortero.androidlibs.paperboy;

import java.util.concurrent.TimeUnit;

/**
 * Represent the minimum interval at which events should be sent.
 */
public enum SendInterval {

    NOW("pref_paperboy_now", 0),  // Send immediately
    /**
     * One day is 86,400,000 ms, and WEEKLY is seven times that.
     */
    DAILY("pref_paperboy_daily", TimeUnit.DAYS.toMillis(1)), // Send once every 24 hours
    WEEKLY("pref_paperboy_weekly", TimeUnit.DAYS.toMillis(7)); // Send once every 7 days

    private final String mPreference;
    private final long mInterval;

    SendInterval(String preference, long timedelta) {
        this.mPreference = preference;
        this.mInterval = timedelta;
    }

    String getPreference() {
        return this.mPreference;
    }

    long getInterval() {
        return this.mInterval;
    }

    /**
     * Resolves an enumeration name into a SendInterval, falling back to DAILY
     * when the name is null or unknown.
     */
    protected static SendInterval fromString(String when) {
        // default to daily if not configured
        SendInterval result = SendInterval.DAILY;

        try {
            // valueOf is case-sensitive, so "DAILY" resolves while "daily" or "hourly" throws and
            // leaves DAILY in place. A null name throws NullPointerException, which is also
            // caught.
            result = SendInterval.valueOf(when);
        } catch (IllegalArgumentException | NullPointerException e) {
            // no op - we always have a default
        }

        return result;
    }
}
