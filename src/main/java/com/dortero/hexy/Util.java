/*
 * Static helpers shared across the app: debug logging under one tag, error reporting, sorted
 * copies, colors for categories, merging RxJava streams, and home-screen queries. fail and
 * SafeObserver work together: a SafeObserver's onError hands the throwable to fail, which logs it
 * and rethrows it on the main thread. failInDebug only reports to Crashlytics and returns, so
 * callers carry on after it.
 */
package com.dortero.hexy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dortero.hexy.model.avro.ColorCategory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class Util {

    public static final String COMMON_TAG = "Hexy";

    /**
     * Joins all args with no separator, so log("n=", 3) writes "n=3".
     */
    public static void log(final Object... args) {
        final String msg = buildString(args);
        Log.d(COMMON_TAG, msg);
    }

    public static void assertNotOnUIThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            failInDebug(new AssertionError("assertNotOnUiThread failed"));
        }
    }

    private static String buildString(final Object... args) {
        final StringBuilder b = new StringBuilder();
        for (final Object o : args) {
            b.append(o);
        }
        return b.toString();
    }

    /**
     * Records the throwable as a non-fatal Crashlytics report; nothing is thrown.
     */
    public static void failInDebug(final Throwable e) {
        Crashlytics.logException(e);
    }

    public static void fail(final Throwable e) {
        final StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        log(sw.toString());

        // Captured here because inside the runnable currentThread would be the main thread.
        final String threadName = Thread.currentThread().getName();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting at the front of the main queue runs the throw before other pending main-thread
        // work, and the exception is uncaught there, with e as its cause.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("Uncaught exception on " + threadName, e);
            }
        });
    }

    public static abstract class SafeObserver<T> implements Observer<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(final Throwable e) {
            fail(e);
        }
    }

    /**
     * Sorts a new list copy, so the input is untouched; the sort is stable, keeping equal elements
     * in input order.
     */
    public static <T> List<T> sorted(final Collection<T> coll, final Comparator<T> comparator) {
        final List<T> result = new ArrayList<T>(coll);
        Collections.sort(result, comparator);
        return result;
    }

    /**
     * An unknown enum value is reported through failInDebug and falls back to opaque black; a null
     * cat throws NullPointerException at the switch.
     */
    public static int colorCategoryToColor(final ColorCategory cat) {
        switch (cat) {
            case RED:     return 0x80FF6662;
            case MAGENTA: return 0xFFFF00FF;
            case BLUE:    return 0x80427EDE;
            case CYAN:    return 0xFF00FFFF;
            case GREEN:   return 0x8027D27B;
            case YELLOW:  return 0x80F49F2D;
            case WHITE:   return 0x80636363;
            case MULTIPLE:return 0x80AF528A;
            default:
                failInDebug(new AssertionError("Unrecognized ColorCategory " + cat));
                return 0xFF000000;
        }
    }

    /**
     * Each source buffers its own items when the merged subscriber is slow, instead of every
     * source sharing one demand.
     */
    public static <T> Observable<T> mergeWithBackpressureBuffer(final List<Observable<? extends T>> sources) {
        final List<Observable<? extends T>> buffered = new ArrayList<>(sources.size());
        for (Observable<? extends T> source : sources) {
            buffered.add(source.onBackpressureBuffer());
        }
        return Observable.merge(buffered);
    }

    public static boolean isDefault(final Context ctx) {
        return "com.dortero.hexy".equals(ctx.getPackageManager()
                .resolveActivity(homeScreenIntent(), 0).activityInfo.packageName);
    }

    /**
     * True when the home resolution has a zero match value or targets the system resolver
     * activity, which stands for the chooser shown when no default home app is set.
     */
    public static boolean noDefaultSet(final Context ctx) {
        final PackageManager pm = ctx.getPackageManager();
        final ResolveInfo info = pm.resolveActivity(homeScreenIntent(), 0);
        return (info.match == 0) ||
            "com.android.internal.app.ResolverActivity".equals(info.activityInfo.targetActivity);
    }

    /**
     * @return an intent that launches the home screen in a new task.
     */
    public static Intent homeScreenIntent() {
        final Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return home;
    }

    public static boolean isLollipopOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

}
