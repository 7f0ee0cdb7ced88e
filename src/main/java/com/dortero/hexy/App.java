/*
 * Application subclass that wires the app's reactive event graph at startup, using Rx subjects as
 * in-process channels that UI code pushes into (UI, widget, launch, info dialog, reload, filter
 * text, layout type) and that onCreate subscribes consumers to. A reload request recomputes the
 * installed-app index on the computation scheduler. The index feeds package-delta tracking, colour
 * grouping and, combined with filter text, layout type, ranking, grouping and hidden-app sequence
 * numbers, the layout predictor whose output appears on predictions(). Telemetry sources are
 * merged into one stream, wrapped as HexyTelemetryEvent and sent to a logger. Every event carries
 * Metadata from tickMetadata, so mClock and mInstallId must be set before any event is built, and
 * onCreate orders its steps around that.
 */
package com.dortero.hexy;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.dortero.avro.Timestamp;
import com.dortero.avro.UUID;
import com.dortero.avro.telemetry.common.Metadata;
import com.dortero.avro.telemetry.core.DeviceInfo;
import com.dortero.avro.telemetry.core.OperatingSystem;
import com.dortero.avro.telemetry.core.OperatingSystemName;
import com.dortero.avro.telemetry.core.Operator;
import com.dortero.avro.telemetry.core.Product;
import com.dortero.avro.telemetry.core.ProductInfo;
import com.dortero.avro.telemetry.core.ScreenMetrics;
import com.dortero.avro.telemetry.core.events.ActivationEvent;
import com.dortero.avro.telemetry.core.events.AppUpdatedEvent;
import com.dortero.avro.telemetry.core.events.ApplicationStartupEvent;
import com.dortero.avro.telemetry.fingerprint.Fingerprint_hexy;
import com.dortero.avro.telemetry.hexy.SearchBoxStats;
import com.dortero.avro.telemetry.hexy.UI;
import com.dortero.avro.telemetry.hexy.UIEventType;
import com.dortero.avro.telemetry.hexy.WidgetEventType;
import com.dortero.avro.telemetry.hexy.events.ActivityEvent;
import com.dortero.avro.telemetry.hexy.events.AppLaunchEvent;
import com.dortero.avro.telemetry.hexy.events.DeviceStateChangeEvent;
import com.dortero.avro.telemetry.hexy.events.DeviceStateSnapshotEvent;
import com.dortero.avro.telemetry.hexy.events.HexyTelemetryEvent;
import com.dortero.avro.telemetry.hexy.events.PackageUninstallEvent;
import com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent;
import com.dortero.avro.telemetry.hexy.events.UIEvent;
import com.dortero.avro.telemetry.hexy.events.UIStateEvent;
import com.dortero.avro.telemetry.hexy.events.WidgetEvent;
import com.dortero.hexy.log.DeviceStateReceiver;
import com.dortero.hexy.log.Logging;
import com.dortero.hexy.log.PackageEventTracker;
import com.dortero.hexy.model.AppGrouping;
import com.dortero.hexy.model.AppInfo;
import com.dortero.hexy.model.AppPredictor;
import com.dortero.hexy.model.AppPredictor.Layout;
import com.dortero.hexy.model.AppPredictor.UpdateRequest;
import com.dortero.hexy.model.AppRanking;
import com.dortero.hexy.model.HiddenApps;
import com.dortero.hexy.view.AppInfoDialogActivity;
import com.dortero.hexy.view.IconLoader;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.dortero.androidlibs.paperboy.PaperBoySplashMountainFactory;

import org.apache.avro.Schema;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.observers.Observers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Custom global Application object.
 * Provides access to logging and event channels.
 */
public class App extends Application {
    /**
     * Asset paths of the bundled fonts; FONT_LIGHT becomes Calligraphy's default font in onCreate.
     */
    public static final String FONT_LIGHT = "fonts/MuseoSansCyrl_300.ttf";
    public static final String FONT_MEDIUM = "fonts/MuseoSansCyrl_500.ttf";

    /**
     * Private preferences file holding hidden-app flags, keyed by flattened component name with
     * true meaning hidden; read by initialiseHiddenApps and written by saveIsAppVisibleState and
     * resetAllHiddenApps.
     */
    public static final String HIDDEN_APPS_SP_NAME = "hidden-apps";

    /**
     * Package manager feature name checked in deviceInfo before operator data is read.
     */
    private static final String TELEPHONY_FEATURE = "android.hardware.telephony";

    /**
     * Publish subjects deliver only items pushed after a subscriber attaches; mUi, mWidgets,
     * mLaunch and mActivities are also telemetry sources in logEvents.
     */
    private final PublishSubject<UIEvent> mUi = PublishSubject.create();
    private final PublishSubject<WidgetEvent> mWidgets = PublishSubject.create();
    private final PublishSubject<HashMap<String, String>> mAppInfoDialog = PublishSubject.create();
    private final PublishSubject<AppLaunchEvent> mLaunch = PublishSubject.create();
    /**
     * Starts empty; each item, always null since the type is Void, asks the index to reload, and
     * onCreate pushes the first one as its last step.
     */
    private final BehaviorSubject<Void> mTriggerReload = BehaviorSubject.create();
    private final PublishSubject<ActivityEvent> mActivities = PublishSubject.create();

    /**
     * Behavior subjects replay their latest value, which combineLatest in onCreate depends on:
     * layout type and filter start with defaults (default layout, empty text with zero counts), so
     * a layout can be computed before the user touches either.
     */
    private final BehaviorSubject<UpdateRequest.Type> mLayoutType = BehaviorSubject.create(UpdateRequest.Type.DEFAULT);
    private final BehaviorSubject<SearchBoxStats> mFilter = BehaviorSubject.create(new SearchBoxStats("", 0, 0));
    /**
     * Keeps the most recent predicted layout, so views that subscribe to predictions() late still
     * receive the current one.
     */
    private final BehaviorSubject<Layout> mLayouts = BehaviorSubject.create();

    /**
     * Set once in onCreate from the launch info and read by every tickMetadata call.
     */
    private UUID mInstallId;
    private Logging.Clock mClock;
    /**
     * One-shot streams built in onCreate; activation and upgrade are empty unless first launch or
     * an upgrade was detected.
     */
    private Observable<ActivationEvent> mActivation;
    private Observable<ApplicationStartupEvent> mStartup;
    private Observable<AppUpdatedEvent> mUpgrade;
    private AppRanking mAppRanking;
    private AppGrouping mAppGrouping;
    private Observable<DeviceStateSnapshotEvent> mDeviceStateSnapshot;
    private Observable<DeviceStateChangeEvent> mDeviceStateChange;
    private Index mIndex;
    private IconLoader mIconLoader;
    private PackageEventTracker mPackageTracker;
    private HiddenApps mHiddenApps;
    /**
     * Held in a field because SharedPreferences keeps only a weak reference to registered
     * listeners; without it the listener could be collected and hidden-app changes would stop
     * reaching mHiddenApps.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mOnChangeListener;

    /**
     * @return Subject which receives UI event notifications.
     */
    public Observer<UIEvent> ui() {
        return mUi;
    }

    /**
     * @return Subject which receives notifications from the widget subsystem.
     */
    public Observer<WidgetEvent> widgets() {
        return mWidgets;
    }

    /**
     * @return Subject which triggers a reload of the app index.
     */
    public Observer<Void> reloadIndex() {
        // Push null to request a reload; the index recomputes on the computation scheduler, not on
        // the caller's thread.
        return mTriggerReload;
    }

    /**
     * @return Subject which receives notifications about changes to the search
     * filter in the app drawer.
     */
    public Observer<SearchBoxStats> filterText() {
        // Each new value re-triggers layout prediction through combineLatest in onCreate.
        return mFilter;
    }

    /**
     * @return Subject which receives notifications about application layout changes.
     */
    public Observer<UpdateRequest.Type> layoutType() {
        // Each value both re-triggers layout prediction and is logged as a UIStateEvent by
        // logEvents.
        return mLayoutType;
    }

    /**
     * @return stream of predicted application layouts.
     */
    public Observable<Layout> predictions() {
        return mLayouts;
    }

    /**
     * Subject which receives requests to display application information.
     */
    public Observer<HashMap<String, String>> appInfoDialog() {
        // Each pushed map opens AppInfoDialogActivity through AppInfoDialogAction.
        return mAppInfoDialog;
    }

    /**
     * @return Subject which receives notifications when an application should
     * be launched.
     */
    public Observer<AppLaunchEvent> requestLaunch() {
        // Same subject as launches(): every pushed event is started by AppLauncher, counted by the
        // ranking model and logged.
        return mLaunch;
    }

    /**
     * @return Subject which receives app launch events from all sources within
     * the app.
     */
    public Observable<AppLaunchEvent> launches() {
        return mLaunch;
    }

    /**
     * @return Subject which receives activity events.
     */
    public Observer<ActivityEvent> activities() {
        return mActivities;
    }

    /**
     * @return event stream indicating that a new set of installed applications has
     * been computed.
     */
    public Observable<Collection<AppInfo>> apps() {
        // Delegates to the index, so it is valid only after onCreate; new subscribers get the last
        // computed collection at once.
        return mIndex.apps();
    }

    /**
     * The same sequence-number stream that feeds layout recomputation in onCreate.
     */
    public Observable<Integer> hiddenApps() {
        return mHiddenApps.sequenceNumber();
    }

    /**
     * @return hexy telemetry event stream
     */
    public Observable<HexyTelemetryEvent> logEvents() {
        // Merges all telemetry sources into one stream; the one-shot sources emit at most once per
        // subscription, while the subjects keep emitting for the life of the app.
        return Util.mergeWithBackpressureBuffer(Arrays.asList(mActivation,
                mUpgrade,
                mStartup,
                mLaunch,
                mPackageTracker.uninstalls().map(new Func1<PackageUninstallEvent, PackageUninstallEvent>() {
                    @Override
                    public PackageUninstallEvent call(final PackageUninstallEvent event) {
                        // Rebuilds the event with this app's install id and a fresh clock tick,
                        // keeping only the package name.
                        return new PackageUninstallEvent(tickMetadata(), event.getPackageName());
                    }
                }),
                mPackageTracker.updates().map(new Func1<PackageUpdateEvent, PackageUpdateEvent>() {
                    @Override
                    public PackageUpdateEvent call(final PackageUpdateEvent event) {
                        // As above, the tracker's fields are kept but the metadata is replaced
                        // with a fresh tick.
                        return new PackageUpdateEvent(tickMetadata(),
                                event.getPackageName(),
                                event.getVersionName(),
                                event.getFirstInstallTime(),
                                event.getLastUpdateTime());
                    }
                }),
                mDeviceStateSnapshot,
                mDeviceStateChange,
                mActivities,
                mUi,
                mLayoutType.map(new Func1<UpdateRequest.Type, UIStateEvent>() {
                    @Override
                    public UIStateEvent call(final UpdateRequest.Type type) {
                        // Because mLayoutType is a behavior subject, subscribing logs the current
                        // layout type at once, then one event per later change.
                        return new UIStateEvent(tickMetadata(), requestToSourceUI(type));
                    }
                }),
                mWidgets)).map(new Func1<Object, HexyTelemetryEvent>() {
            @Override
            public HexyTelemetryEvent call(final Object o) {
                // Wraps each heterogeneous event in the common telemetry envelope whose schema
                // onCreate hands to the logger.
                return new HexyTelemetryEvent(o);
            }
        });
    }

    /**
     * @param target the package/class name to get an icon for.
     * @return async request for an icon drawable.
     */
    public Observable<Drawable> loadIcon(final ComponentName target) {
        // Loading is delegated to the IconLoader created in onCreate.
        return mIconLoader.load(target);
    }

    /**
     * @return a new Metadata tick object which includes an appropriate
     * clock tick for the current time and installation.
     */
    public Metadata tickMetadata() {
        // Raw offset is in milliseconds and excludes daylight saving; dividing by 60000 gives
        // minutes, e.g. UTC+5:30 is 19,800,000 ms, giving 330.
        final int timezoneOffset = new GregorianCalendar().getTimeZone().getRawOffset() / 60000;
        final Timestamp sysTime = new Timestamp(System.currentTimeMillis(), timezoneOffset);

        // Calling this before onCreate has set mClock throws NullPointerException, which is why
        // onCreate creates the clock first.
        return new Metadata(mInstallId, sysTime, mClock.tick());
    }

    /**
     * Create an AppLaunchEvent object using the provided data.
     *
     * @return an app launch request object.
     */
    public AppLaunchEvent createAppOpenRequest(ComponentName cn, UI source, Integer rank, SearchBoxStats filterText) {
        // cn must be non-null; rank and filter stats are recorded as given, so callers pass the
        // position and search state at the moment of the launch.
        return new AppLaunchEvent(tickMetadata(), cn.getPackageName(), cn.getClassName(), source, rank, filterText);
    }

    public UIEvent createUIEvent(UI src, UIEventType uiEventType) {
        // Stamped with the current tick; pushing the result into ui() sends it to telemetry.
        return new UIEvent(tickMetadata(), src, uiEventType);
    }

    public WidgetEvent createWidgetEvent(int widgetId, WidgetEventType event) {
        return new WidgetEvent(tickMetadata(), widgetId, event);
    }

    /**
     * Translate an internal UI request into a source UI for telemetry.
     *
     * @param req input request
     * @return UI which triggered the request.
     */
    public static UI requestToSourceUI(UpdateRequest.Type req) {
        // A null req throws NullPointerException at the switch, as with any enum switch in Java.
        switch (req) {
            case ALPHABETICAL:
                return UI.APP_GRID_ALPHA;
            case DEFAULT:
                return UI.APP_GRID;
            default:
                // Unexpected UpdateRequest.Type
                Util.failInDebug(new AssertionError("Unexpected UpdateRequest.Type"));
                return UI.APP_GRID;
        }
    }

    private static final long VIBRATE_DURATION_MS_VERY_SHORT = 10;

    public void vibrateShort() {
        Vibrator v = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped silently.
        if (v.hasVibrator()) {
            // Vibrate for 10 milliseconds
            v.vibrate(VIBRATE_DURATION_MS_VERY_SHORT);
        }
    }

    private ProductInfo productInfo() {
        // Product, package name and a fixed version string shared by activation and update events.
        return new ProductInfo(Product.HEXY_LAUNCHER, getPackageName(), "0.13");
    }

    private DeviceInfo deviceInfo() {
        final TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

        final Operator operator;
        // Operator stays null unless a telephony service exists and the device declares telephony,
        // e.g. on a tablet without a SIM radio.
        if (tm != null && getPackageManager().hasSystemFeature(TELEPHONY_FEATURE)) {
            // Telephony features present, retrieve telephony information
            operator = new Operator(tm.getNetworkOperatorName(), tm.getNetworkCountryIso());
        } else {
            operator = null;
        }

        final Runtime rt = Runtime.getRuntime();

        final Locale locale = Locale.getDefault();

        // availMem is memory available at the moment of the call, not total device memory.
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Gathers OS release, model, manufacturer, ABI, core count, free memory, screen density
        // and size, device id, operator and locale into one record.
        return new DeviceInfo(new OperatingSystem(OperatingSystemName.ANDROID, Build.VERSION.RELEASE),
                Build.MODEL,
                Build.MANUFACTURER,
                Build.CPU_ABI,
                rt.availableProcessors(),
                memoryInfo.availMem,
                new ScreenMetrics(metrics.densityDpi, metrics.widthPixels, metrics.heightPixels),
                Logging.getDeviceId(this),
                operator,
                locale.toString(),
                locale.getLanguage());
    }

    private ActivationEvent createActivationEvent() {
        // The final field of the activation event is left null.
        return new ActivationEvent(tickMetadata(), productInfo(), deviceInfo(), null);
    }

    private ApplicationStartupEvent createStartupEvent() {
        return new ApplicationStartupEvent(tickMetadata(), deviceInfo());
    }

    private AppUpdatedEvent createUpdateEvent(String previousVersionName) {
        return new AppUpdatedEvent(tickMetadata(), productInfo(), previousVersionName);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Configure Crashlytics
        Fabric.with(this, new Crashlytics());
        // Crash reports are tagged with the public device id rather than the logging device id.
        Crashlytics.setUserIdentifier(Logging.getPublicDeviceId(this));

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(FONT_LIGHT)
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Initialize clock.
        mClock = new Logging.Clock(this);

        // Launch info reports the install id and whether this is the first launch; both must be
        // known before any event is stamped.
        final Logging.LaunchInfo info = Logging.getLaunchInfo(this);
        mInstallId = info.installId;

        // Emit activation event only if first launch was detected.
        mActivation = (info.firstLaunch ?
                Observable.just(createActivationEvent()) : Observable.<ActivationEvent> empty());

        // Always emit startup event.
        mStartup = Observable.just(createStartupEvent());

        // Returns the previously recorded version name, or null when the app was not upgraded
        // since the last run.
        final String previousVersion = Logging.checkForUpgrade(this);
        mUpgrade = (previousVersion != null ?
                Observable.just(createUpdateEvent(previousVersion)) : Observable.<AppUpdatedEvent> empty());

        // Index of installed apps; reloads on each Index.onNext(Void).
        mIndex = new Index(this);

        // Shared by loadIcon and the colour grouping below.
        mIconLoader = new IconLoader(getPackageManager());

        // Ensure that newly installed packages trigger a reload
        PackageChangeReceiver.register(this);

        // Log package set deltas
        mPackageTracker = new PackageEventTracker(this);
        // Subscribed before the first reload is pushed, so the tracker sees the initial package
        // set as well as later ones.
        mIndex.packages().subscribe(mPackageTracker);

        // Instantiate receivers (for polling)
        final DeviceStateReceiver.PowerChangeReceiver powerChangeReceiver =
                new DeviceStateReceiver.PowerChangeReceiver();
        final DeviceStateReceiver.AirplaneModeChangeReceiver airplaneModeChangeReceiver =
                new DeviceStateReceiver.AirplaneModeChangeReceiver();
        final DeviceStateReceiver.HeadsetPlugChangeReceiver headsetPlugChangeReceiver =
                new DeviceStateReceiver.HeadsetPlugChangeReceiver();
        final DeviceStateReceiver.DockStateChangeReceiver dockStateChangeReceiver =
                new DeviceStateReceiver.DockStateChangeReceiver();
        final DeviceStateReceiver.WifiStateChangeReceiver wifiStateChangeReceiver =
                new DeviceStateReceiver.WifiStateChangeReceiver();
        final DeviceStateReceiver.WifiNetworkChangeReceiver wifiNetworkChangeReceiver =
                new DeviceStateReceiver.WifiNetworkChangeReceiver();
        final DeviceStateReceiver.BluetoothStateChangeReceiver bluetoothStateChangeReceiver =
                new DeviceStateReceiver.BluetoothStateChangeReceiver();
        // This receiver's register result is not part of the snapshot below; it is bound only for
        // its changes() stream, while the other seven are registered inside the snapshot, each
        // register return value becoming one snapshot entry.
        final DeviceStateReceiver.BluetoothConnectionChangeReceiver bluetoothConnectionChangeReceiver =
                new DeviceStateReceiver.BluetoothConnectionChangeReceiver();

        // Bind receivers (for events)
        bluetoothConnectionChangeReceiver.register(this);

        // Emit snapshot event
        mDeviceStateSnapshot = Observable.just(new DeviceStateSnapshotEvent(tickMetadata(),
                Arrays.asList(powerChangeReceiver.register(this),
                        airplaneModeChangeReceiver.register(this),
                        headsetPlugChangeReceiver.register(this),
                        dockStateChangeReceiver.register(this),
                        wifiStateChangeReceiver.register(this),
                        wifiNetworkChangeReceiver.register(this),
                        bluetoothStateChangeReceiver.register(this))));

        // Emit change events
        mDeviceStateChange = Util.mergeWithBackpressureBuffer(Arrays.asList(powerChangeReceiver.changes(),
                airplaneModeChangeReceiver.changes(),
                headsetPlugChangeReceiver.changes(),
                dockStateChangeReceiver.changes(),
                wifiStateChangeReceiver.changes(),
                wifiNetworkChangeReceiver.changes(),
                bluetoothStateChangeReceiver.changes(),
                bluetoothConnectionChangeReceiver.changes()));

        // Instantiate app ranker.
        mAppRanking = new AppRanking.SmoothCount(new File(getFilesDir(), "model/apps.avro"), launches());

        // The grouping is built from the icon loader and the apps() stream, with its model file
        // kept under the app's files directory beside the ranking model.
        mAppGrouping = new AppGrouping.ColorAppGrouping(new File(getFilesDir(), "model/color.avro"), mIconLoader, apps());

        // Respond to app launch requests.
        launches().subscribe(new AppLauncher(this));

        // Info dialog requests are handled by AppInfoDialogAction.
        mAppInfoDialog.subscribe(new AppInfoDialogAction(this));

        // Forward an event any time the UI wants a reload of app context.
        mTriggerReload.observeOn(Schedulers.computation()).subscribe(mIndex);

        // Schema of the telemetry envelope, passed to the logger factory with the event class.
        final Schema schema = HexyTelemetryEvent.getClassSchema();

        // Log to PaperBoy on the computation thread pool.
        Observer<HexyTelemetryEvent> destination;
        // If the logger cannot be created, debug builds fail, and otherwise events go to an empty
        // observer so the app still starts.
        try {
            destination = Logging.paperboyLogger(
                    PaperBoySplashMountainFactory.forAndroid(this, schema,
                            Fingerprint_hexy.FINGERPRINT, HexyTelemetryEvent.class),
                    PreferenceManager.getDefaultSharedPreferences(this),
                    Schedulers.computation());
        } catch (IOException | ExecutionException e) {
            Util.failInDebug(e);
            destination = Observers.empty();
        }

        // Must come after every source used in logEvents exists, since it dereferences
        // mPackageTracker and the device-state streams.
        logEvents().subscribe(destination);

        // Must run before the layout pipeline below, which reads mHiddenApps.sequenceNumber().
        initialiseHiddenApps();

        // Determine the application layout to display.
        Observable.combineLatest(mLayoutType, mFilter, apps(), mAppRanking.sequenceNumber(),
                mAppGrouping.sequenceNumber(), mHiddenApps.sequenceNumber(), UpdateRequest.FACTORY)
                .distinctUntilChanged()
                .observeOn(Schedulers.computation())
                .map(new Func1<UpdateRequest, Layout>() {
                    // combineLatest emits only after each of its six sources has emitted at least
                    // once, so no layout appears until apps() has a first collection from the
                    // reload below; equal consecutive requests are dropped before this runs on the
                    // computation scheduler.
                    @Override
                    public Layout call(final UpdateRequest req) {
                        // Prediction combines the current ranking, grouping and hidden set for the
                        // given request.
                        return AppPredictor.predict(mAppRanking,
                                mAppGrouping,
                                mHiddenApps,
                                req);
                    }
                }).subscribe(mLayouts);

        // Trigger an initial app list load.
        mTriggerReload.onNext(null);
    }

    /**
     * Seeds HiddenApps with every stored flag, then mirrors each later change through a preference
     * listener.
     */
    private void initialiseHiddenApps() {
        SharedPreferences sp = getSharedPreferences(HIDDEN_APPS_SP_NAME,
                Context.MODE_PRIVATE);

        // Includes keys stored as false, i.e. apps explicitly made visible again.
        Map<String,?> items = sp.getAll();

        mHiddenApps = new HiddenApps.HiddenAppsObservable(items);
        mOnChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences
                                                          sharedPrefs, String spKey) {

                // A removed key reads as false, so resetAllHiddenApps marks each app visible.
                final boolean isAppHidden = sharedPrefs.getBoolean(spKey, false);
                mHiddenApps.setIsAppHidden(spKey, isAppHidden);
            }
        };

        // From here on, writes by saveIsAppVisibleState and resetAllHiddenApps reach mHiddenApps
        // through this listener.
        sp.registerOnSharedPreferenceChangeListener(mOnChangeListener);
    }

    /**
     * The flag is stored inverted: isAppVisible false stores true, meaning hidden.
     */
    public static void saveIsAppVisibleState(Context context,
                                    String componentNameFlattenedToString,
                                    boolean isAppVisible) {
        SharedPreferences sp = context.getSharedPreferences(
                HIDDEN_APPS_SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(componentNameFlattenedToString, !isAppVisible);
        // apply updates memory at once and writes to disk in the background; registered listeners
        // are notified of the key.
        editor.apply();
    }

    public static void resetAllHiddenApps(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                HIDDEN_APPS_SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // Keys are removed one by one so the listener fires for each, unhiding every app.
        for (Map.Entry<String, ?> item : sp.getAll().entrySet()) {
            editor.remove(item.getKey());
        }

        editor.apply();
    }

    /**
     * Class which subscribes to all new AppLaunchEvents and initiate launches.
     */
    private static class AppLauncher extends Util.SafeObserver<AppLaunchEvent> {
        /**
         * Application context supplied in onCreate; activities started from it need
         * FLAG_ACTIVITY_NEW_TASK.
         */
        private final Context mContext;

        public AppLauncher(Context ctx) {
            mContext = ctx;
        }

        @Override
        public void onNext(AppLaunchEvent event) {
            // Without an activity name, fall back to the package's launch intent
            Intent launchIntent;
            // The package launch intent can be null when the package has no launcher activity or
            // is no longer installed.
            if (event.getActivityName() == null) {
                launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(
                        event.getPackageName());
            } else {
                // makeMainActivity builds a MAIN/LAUNCHER intent for the exact activity.
                launchIntent = Intent.makeMainActivity(new ComponentName(event.getPackageName(),
                        event.getActivityName()));
            }

            if (launchIntent != null) {
                // NEW_TASK is required when starting from a non-activity context;
                // RESET_TASK_IF_NEEDED brings an existing task back to its launch state as a home
                // screen would.
                mContext.startActivity(launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            } else {
                // Shown when no launch intent could be resolved, e.g. the app was uninstalled
                // after the grid was built.
                Toast.makeText(mContext, "Could not find app " + event.getPackageName(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static class AppInfoDialogAction extends Util.SafeObserver<HashMap<String, String>> {
        private final Context mContext;

        public AppInfoDialogAction(Context ctx) {
            mContext = ctx;
        }

        @Override
        public void onNext(HashMap<String, String> appInfo) {
            // NEW_TASK because the context is the application; HashMap is Serializable, so it
            // travels as an intent extra under "appInfo".
            mContext.startActivity(new Intent(mContext.getApplicationContext(), AppInfoDialogActivity.class)
                    .putExtra("appInfo", appInfo)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Class which subscribes to reload requests and recomputes the sets of launchable
     * apps and installed packages, emitting them on apps() and packages().
     */
    private static class Index extends Util.SafeObserver<Void> {
        /**
         * Both subjects keep their last value, so subscribers added after a reload still get the
         * current sets.
         */
        private final Context mContext;
        private final BehaviorSubject<Collection<AppInfo>> mApps = BehaviorSubject.create();
        private final BehaviorSubject<Collection<PackageInfo>> mPackages = BehaviorSubject.create();

        private Index(Context c) {
            mContext = c;
        }

        /**
         * @return an event stream which emits whenever the set of activities which
         * respond to the LAUNCHER intent is recomputed.
         */
        public Observable<Collection<AppInfo>> apps() {
            return mApps;
        }

        public Observable<Collection<PackageInfo>> packages() {
            return mPackages;
        }

        /**
         * Triggers a reload of installed packages and related metadata.
         *
         * @param ignore unused calling value.
         */
        @Override
        public void onNext(final Void ignore) {
            // Apps are emitted before packages; both are computed synchronously on the thread
            // delivering the reload.
            mApps.onNext(getApps());
            mPackages.onNext(getPackages());
        }

        /**
         * @param name the package to fetch the update time for.
         * @return the last update time in milliseconds from the epoch time, or -1 if
         * the package is not found.
         */
        private long getLastUpdateTime(final String name) {
            // Stays -1 when the package cannot be found, e.g. uninstalled between the activity
            // query and this lookup.
            long time = -1;
            try {
                time = mContext.getPackageManager().getPackageInfo(name, 0).lastUpdateTime;
            } catch (final PackageManager.NameNotFoundException e) {
            }
            return time;
        }

        /**
         * @return list of activities responding to the LAUNCHER intent.
         */
        private Collection<AppInfo> getApps() {
            final List<AppInfo> packages = new ArrayList<>();

            // Load all apps from the package manager
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // One AppInfo per launcher activity, so a package with two launcher activities yields
            // two entries sharing its update time.
            for (ResolveInfo activity : mContext.getPackageManager().queryIntentActivities(mainIntent, 0)) {
                // Label is resolved through the package manager.
                final String label = activity.loadLabel(mContext.getPackageManager()).toString();
                final ComponentName cn = new ComponentName(activity.activityInfo.packageName,
                        activity.activityInfo.name);

                final long lastUpdateTime = getLastUpdateTime(activity.activityInfo.packageName);

                packages.add(new AppInfo(label, cn, lastUpdateTime));
            }

            return packages;
        }

        /**
         * @return list of all installed packages.
         */
        private Collection<PackageInfo> getPackages() {
            // Load all packages from the package manager
            return mContext.getPackageManager().getInstalledPackages(0);
        }
    }

    /**
     * BroadcastReceiver registered at runtime which is notified about package changes.
     * On receipt of a new intent, it triggers the application's reloadIndex() subject.
     */
    public static class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Assumes the application object is App, which holds while App is the declared
            // application class.
            final App app = (App)context.getApplicationContext();
            // Any package add or remove reloads the whole index rather than patching it.
            app.reloadIndex().onNext(null);
        }

        public static void register(final Context ctx) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry package: URIs, and a filter without this scheme would not
            // match them.
            filter.addDataScheme("package");
            // Registered at runtime on each App.onCreate, so it is active only while the process
            // runs.
            ctx.registerReceiver(new PackageChangeReceiver(), filter);
        }
    }
}
