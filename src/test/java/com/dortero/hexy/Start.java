/*
 * Start command: does the Android host's part under Robolectric. The application (App) comes from
 * the manifest; a few launchable apps are installed on the simulated device; the screen to show is
 * the manifest's home activity, or -Dscreen=<activity class name> among those it declares. The
 * screen is driven through its lifecycle, its view tree is printed with texts, and the window is
 * written to target/screen-<name>.png.
 *   mvn -B test -Dtest=Start [-Dscreen=Welcome] [-Dseconds=35]
 */
package com.dortero.hexy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {
    static final String[][] DEVICE_APPS = {
            {"com.example.mail", "Mail"}, {"com.example.maps", "Maps"}, {"com.example.camera", "Camera"},
            {"com.example.music", "Music"}, {"com.example.notes", "Notes"}};

    /** Installs one launchable app, as the device's package manager would list it. */
    public static void install(String packageName, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new android.content.pm.ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        activity.exported = true;
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = activity.applicationInfo;
        shadowOf(device().getPackageManager()).installPackage(info);
        shadowOf(device().getPackageManager()).addOrUpdateActivity(activity);
        ComponentName cn = new ComponentName(packageName, activity.name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(device().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /** The device before the app is created: the system context. */
    static Context device() {
        return ActivityThread.currentActivityThread().getSystemContext();
    }

    /**
     * Boots the device as Android does before any app starts (the battery service's sticky
     * broadcast, the installed apps), then creates App from the manifest.
     */
    public static App boot() {
        device().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        for (String[] app : DEVICE_APPS) {
            install(app[0], app[1]);
        }
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Lets the app's background work finish and runs what it posted to the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        App app = boot();
        String screen = System.getProperty("screen");
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName());
        if (screen == null || screen.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_HOME);
        } else {
            intent.setClassName(app, screen.contains(".") ? screen : "com.dortero.hexy.view." + screen);
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("The manifest declares no activity for " + intent);
        }
        ActivityInfo info = found.get(0).activityInfo;
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent.setClassName(app, info.name))
                .setup().visible().get();
        settle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + info.name + " (" + activity.getTitle() + ")");
        print(root, "  ");
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png);

        // -Dseconds=N keeps the device running that long (the first telemetry flush comes 30 s
        // after start), running each service the app starts, as Android would.
        long until = System.currentTimeMillis() + Long.getLong("seconds", 0) * 1000;
        do {
            settle();
            runStartedServices(app);
        } while (System.currentTimeMillis() < until);
    }

    static void runStartedServices(App app) throws ClassNotFoundException {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends IntentService> type =
                    Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class);
            Robolectric.buildIntentService(type, service).create().handleIntent();
            System.out.println("Ran " + service);
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
