/*
 * Sets up telemetry identity and delivery: a per-launch vector clock, an install id created on
 * first launch, salted device ids, an upgrade check, and observers that write events to logcat or
 * the paperBoy sink. paperboyLogger also schedules periodic flushes, timing the first one from the
 * last flush stored in SharedPreferences so the rhythm carries across restarts.
 */
package com.dortero.hexy.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.common.hash.Hashing;
import com.dortero.avro.UUIDUtils;
import com.dortero.avro.telemetry.common.VectorClockValue;
import com.dortero.avro.telemetry.hexy.events.HexyTelemetryEvent;
import com.dortero.hexy.Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.dortero.androidlibs.paperboy.PaperBoySplashMountain;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Action1;

public class Logging {

    /**
     * One day in milliseconds, the gap between flushes.
     */
    private static final long FLUSH_PERIOD = 86400000;
    private static final long FLUSH_OFFSET = 30000;

    private static final String PUBLIC_DEVICE_ID_SALT = "PUBLIC_DEVICE_ID_SALT_PLACEHOLDER";
    private static final String DEVICE_ID_SALT = "DEVICE_ID_SALT_PLACEHOLDER";

    private static final String INSTALL_ID_KEY = "install_id";

    /**
     * Each construction takes the stored counter as its major value and stores it plus one, so
     * each launch gets a new major; tick numbers events within a launch with an atomic minor
     * counter.
     */
    public static class Clock {

        private static final String KEY = "vector_clock";
        /**
         * Taken from the Avro schema default, so every tick carries the schema's default order.
         */
        private static final int DEFAULT_ORDER =
                VectorClockValue.getClassSchema().getField("order").defaultValue().getIntValue();

        private final AtomicInteger mMinor = new AtomicInteger(0);

        private final int mMajor;

        public Clock(final Context ctx) {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            mMajor = sp.getInt(KEY, 0);
            sp.edit().putInt(KEY, mMajor + 1).commit();
        }

        public VectorClockValue tick() {
            return new VectorClockValue(mMajor, mMinor.getAndIncrement(), DEFAULT_ORDER);
        }

    }

    public static class LaunchInfo {

        public final com.dortero.avro.UUID installId;
        public final boolean firstLaunch;

        public LaunchInfo(final com.dortero.avro.UUID installId, final boolean firstLaunch) {
            this.installId = installId;
            this.firstLaunch = firstLaunch;
        }

    }

    private static final String CURRENT_VERSION_KEY = "current_version_name";
    private static final String LAST_FLUSH_KEY = "last_flush";


    /**
     * On a fresh install this stores a random UUID and reports firstLaunch true; later calls read
     * it back and report false.
     */
    public static LaunchInfo getLaunchInfo(final Context ctx) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

        String installIdString = sharedPreferences.getString(INSTALL_ID_KEY, null);
        boolean firstLaunch = false;
        if (installIdString == null) {
            installIdString = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(INSTALL_ID_KEY, installIdString).commit();
            firstLaunch = true;
        }
        return new LaunchInfo(UUIDUtils.fromJavaUUID(UUID.fromString(installIdString)), firstLaunch);
    }

    /**
     * Returns null when the stored version name already matches; otherwise it stores the new name
     * and returns the previous one, which is empty on a fresh install.
     */
    public static String checkForUpgrade(final Context ctx) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        final String lastAppVersion = sharedPreferences.getString(CURRENT_VERSION_KEY, "");
        if ("0.13".equals(lastAppVersion)) {
            return null;
        } else {
            sharedPreferences.edit().putString(CURRENT_VERSION_KEY, "0.13")
                    .remove("current_version") // Remove the old version key
                    .apply();
            return lastAppVersion;
        }
    }

    /**
     * Hex SHA-256 of salt then ANDROID_ID, or empty when ANDROID_ID is null; different salts give
     * unrelated ids for the same device.
     */
    private static String getSecureId(final Context ctx, final String salt) {
        final String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? ""
                : Hashing.sha256().hashString(salt + androidId, Charset.forName("UTF-8")).toString();
    }

    public static String getDeviceId(final Context ctx) {
        return getSecureId(ctx, DEVICE_ID_SALT);
    }

    public static String getPublicDeviceId(final Context ctx) {
        final String id = getSecureId(ctx, PUBLIC_DEVICE_ID_SALT);
        // crop to 32 chars
        return id.isEmpty() ? id : id.substring(0, 32);
    }

    public static <T> Observer<T> logcatLogger(final String prefix) {
        return new Util.SafeObserver<T>() {
            @Override
            public void onNext(final T data) {
                Util.log(prefix, data);
            }
        };
    }

    public static Observer<HexyTelemetryEvent> paperboyLogger(
            final PaperBoySplashMountain<HexyTelemetryEvent> paperBoy,
            final SharedPreferences prefs,
            final Scheduler scheduler) {
        Util.log("Logging to PaperBoy");

        final long now = scheduler.now();
        // With no record, the last flush counts as one period ago, so the flush is due now and the
        // max gives FLUSH_OFFSET; a flush 20 hours ago gives a delay of 4 hours.
        final long initialDelay =
                Math.max(FLUSH_OFFSET, prefs.getLong(LAST_FLUSH_KEY, now - FLUSH_PERIOD) + FLUSH_PERIOD - now);

        Observable.timer(initialDelay, FLUSH_PERIOD, TimeUnit.MILLISECONDS, scheduler)
            .subscribe(new Action1<Long>() {
                @Override
                public void call(final Long tick) {
                    try {
                        Util.log("Flushing PaperBoy");
                        paperBoy.flushEvents();
                        // Saved only after a successful flush; on failure the next launch times
                        // its delay from the older record.
                        prefs.edit().putLong(LAST_FLUSH_KEY, scheduler.now()).commit();
                    } catch (final IOException | IllegalAccessException e) {
                        Util.failInDebug(e);
                    }
                }
            });

        // Send failures are reported without calling onError, so one failed event does not end the
        // stream.
        return new Util.SafeObserver<HexyTelemetryEvent>() {
            @Override
            public void onNext(final HexyTelemetryEvent event) {
                try {
                    paperBoy.sendAvroEvent(event);
                } catch (final IOException | IllegalAccessException e) {
                    Util.failInDebug(new Exception("Failed to write event " + event + " to PaperBoy", e));
                }
            }
        };
    }

}
