/*
 * Schedules, finds and cancels alarms that start a service intent at a wall-clock time. Every
 * method uses the same request code, so intents that compare equal under Intent.filterEquals,
 * which ignores extras, share one alarm.
 */
package net.dortero.androidlibs.paperboy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

class PaperBoyAlarmManager {
    private static final int REQUEST_CODE = 1000;

    static void setAlarm(final Context context, final Intent intent, @IntRange(from = 0) final long when) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT swaps in the new extras, and set replaces any alarm already
        // registered for that PendingIntent, so each target intent has at most one alarm. RTC is
        // wall-clock time and does not wake the device.
        alarmManager.set(AlarmManager.RTC, when, PendingIntent.getService(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * With FLAG_NO_CREATE, getService returns null instead of creating a PendingIntent when none
     * matches.
     */
    static boolean isPendingAlarm(final Context context, final Intent intent) {
        return PendingIntent.getService(context, REQUEST_CODE, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    @Nullable
    static PendingIntent getAlarm(final Context context, final Intent intent) {
        return PendingIntent.getService(context, REQUEST_CODE, intent, PendingIntent.FLAG_NO_CREATE);
    }

    static void cancelAlarm(final Context context, final Intent intent) {
        final PendingIntent pendingIntent = PendingIntent.getService(context, REQUEST_CODE, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Also cancelling the PendingIntent makes later FLAG_NO_CREATE lookups return null.
            pendingIntent.cancel();
        }
    }
}
