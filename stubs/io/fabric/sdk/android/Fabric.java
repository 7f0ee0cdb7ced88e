/*
 * Stand-in for the Fabric SDK start-up, which is not served here: with() only records that the
 * kits were handed over; no service is contacted.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", kits.length + " kit(s) started for " + context.getPackageName());
    }
}
