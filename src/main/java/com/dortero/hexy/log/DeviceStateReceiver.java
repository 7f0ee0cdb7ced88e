package com.dortero.hexy.log;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.google.common.hash.Hashing;
import com.dortero.avro.telemetry.hexy.DeviceState;
import com.dortero.avro.telemetry.hexy.DeviceStateType;
import com.dortero.avro.telemetry.hexy.events.DeviceStateChangeEvent;
import com.dortero.hexy.App;

import java.nio.charset.Charset;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tracks device conditions such as airplane mode, charging, headset, dock, Wi-Fi and Bluetooth,
 * and publishes each change as a DeviceStateChangeEvent on an RxJava subject. Each subclass
 * supplies an IntentFilter and a getState that reads the current condition, sometimes without an
 * intent. register reads the initial state and then listens for broadcasts, and onReceive emits
 * only when the recomputed state differs from the last one. The nested Bluetooth connection
 * receiver instead emits on every connect or disconnect broadcast.
 */
public abstract class DeviceStateReceiver extends BroadcastReceiver {

    /**
     * Hot subject: subscribers see only events emitted after they subscribe.
     */
    private final PublishSubject<DeviceStateChangeEvent> mChanges;

    /**
     * Null until register runs; if a broadcast arrives before that, its state always differs and
     * is emitted.
     */
    private DeviceState mCurrentState = null;

    protected DeviceStateReceiver() {
        mChanges = PublishSubject.create();
    }

    @Override
    public void onReceive(final Context ctx, final Intent intent) {
        // Skips the sticky broadcast replayed on registration, since register has already recorded
        // that state.
        if (!isInitialStickyBroadcast()) {
            final App app = (App)ctx.getApplicationContext();
            final DeviceState s = getState(ctx, intent);
            // equals compares type and value, so a repeat broadcast reporting the same state is
            // not re-emitted.
            if (!s.equals(mCurrentState)) {
                mChanges.onNext(new DeviceStateChangeEvent(app.tickMetadata(), s));
                mCurrentState = s;
            }
        }
    }

    protected abstract IntentFilter intentFilter();

    /**
     * intent is null when called from register, so implementations must be able to read the state
     * without it.
     */
    protected abstract DeviceState getState(Context ctx, Intent intent);

    public DeviceState register(final Context ctx) {
        mCurrentState = getState(ctx, null);
        ctx.registerReceiver(this, intentFilter());
        return mCurrentState;
    }

    public Observable<DeviceStateChangeEvent> changes() {
        return mChanges;
    }

    public static class AirplaneModeChangeReceiver extends DeviceStateReceiver {
        @Override
        protected IntentFilter intentFilter() {
            return new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        }

        @Override
        protected DeviceState getState(final Context context, final Intent intent) {
            // A missing setting reads as 0, and any nonzero value counts as on.
            final boolean on = Settings.System.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            return new DeviceState(
                    on ? DeviceStateType.AIRPLANE_MODE_ON : DeviceStateType.AIRPLANE_MODE_OFF,
                    null);
        }
    }

    public static class PowerChangeReceiver extends DeviceStateReceiver {
        @Override
        protected IntentFilter intentFilter() {
            return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        }

        @Override
        protected DeviceState getState(final Context ctx, final Intent intent) {
            // Registering a null receiver returns the last sticky battery broadcast without
            // subscribing to later ones.
            final Intent batteryStatus = intent != null ? intent
                    : ctx.registerReceiver(null, intentFilter());
            // A missing status defaults to -1 and counts as disconnected, while a full battery
            // counts as connected, just like charging.
            final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            final DeviceStateType type = isCharging ? DeviceStateType.CHARGING_CONNECTED :
                DeviceStateType.CHARGING_DISCONNECTED;
            return new DeviceState(type, null);
        }
    }

    public static class HeadsetPlugChangeReceiver extends DeviceStateReceiver {
        @Override
        protected IntentFilter intentFilter() {
            return new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        }

        @Override
        protected DeviceState getState(final Context ctx, final Intent intent) {
            final AudioManager am = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
            final DeviceStateType type =
                    am.isWiredHeadsetOn() ? DeviceStateType.HEADSET_CONNECTED :
                    DeviceStateType.HEADSET_DISCONNECTED;
            return new DeviceState(type, null);
        }
    }

    public static class DockStateChangeReceiver extends DeviceStateReceiver {
        @Override
        protected IntentFilter intentFilter() {
            return new IntentFilter(Intent.ACTION_DOCK_EVENT);
        }

        @Override
        protected DeviceState getState(final Context ctx, final Intent i) {
            final Intent intent = i != null ? i : ctx.registerReceiver(null, intentFilter());
            // No sticky dock broadcast yet is treated as undocked.
            if (intent == null) {
                return new DeviceState(DeviceStateType.DOCK_DISCONNECTED, null);
            } else {
                final int docked = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
                // Any value other than undocked, including the -1 default, counts as connected,
                // and the raw dock state is kept as the event value.
                return (docked == Intent.EXTRA_DOCK_STATE_UNDOCKED)
                        ? new DeviceState(DeviceStateType.DOCK_DISCONNECTED, null)
                        : new DeviceState(DeviceStateType.DOCK_CONNECTED, (long)docked);
            }
        }
    }

    public static class WifiStateChangeReceiver extends DeviceStateReceiver {
        @Override
        protected IntentFilter intentFilter() {
            return new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        }

        @Override
        protected DeviceState getState(final Context ctx, final Intent intent) {
            final WifiManager wifi = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
            final int wifiState = wifi.getWifiState();
            // Enabling and enabled report on, with the state code as the value; disabling,
            // disabled and unknown all report off.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLING:
                case WifiManager.WIFI_STATE_ENABLED:
                    return new DeviceState(DeviceStateType.WIFI_ON, (long)wifiState);
                default:
                    return new DeviceState(DeviceStateType.WIFI_OFF, null);
            }
        }
    }

    public static class WifiNetworkChangeReceiver extends DeviceStateReceiver {
        @Override
        protected IntentFilter intentFilter() {
            return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        }

        @Override
        @SuppressWarnings("deprecation")
        protected DeviceState getState(final Context ctx, final Intent intent) {
            final WifiManager wifiman = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiman.getConnectionInfo();
            final String bssid = wifiInfo.getBSSID();
            // A null or all-zero BSSID means no access point is associated.
            if ((bssid == null) || "00:00:00:00:00:00".equals(bssid)) {
                return new DeviceState(DeviceStateType.WIFI_DISCONNECTED, null);
            } else {
                // The event carries the first eight bytes of the BSSID's SHA-256 as a long, so the
                // same network always gives the same value without the address itself.
                final long hash = Hashing.sha256().hashString(bssid, Charset.forName("UTF-8")).asLong();
                return new DeviceState(DeviceStateType.WIFI_CONNECTED, hash);
            }
        }
    }

    public static class BluetoothStateChangeReceiver extends DeviceStateReceiver {
        @Override
        protected IntentFilter intentFilter() {
            return new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        }

        @Override
        protected DeviceState getState(final Context ctx, final Intent intent) {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A device with no Bluetooth adapter reports off.
            if ((adapter != null) && adapter.isEnabled()) {
                return new DeviceState(DeviceStateType.BLUETOOTH_ON, null);
            } else {
                return new DeviceState(DeviceStateType.BLUETOOTH_OFF, null);
            }
        }
    }

    /**
     * Extends BroadcastReceiver directly, so there is no last-state check and register reads no
     * initial state.
     */
    public static class BluetoothConnectionChangeReceiver extends BroadcastReceiver {

        private final PublishSubject<DeviceStateChangeEvent> mChanges;

        public BluetoothConnectionChangeReceiver() {
            mChanges = PublishSubject.create();
        }

        @Override
        public void onReceive(final Context ctx, final Intent intent) {
            final App app = (App)ctx.getApplicationContext();
            final boolean connected = BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction());
            final boolean disconnected = BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction());

            // Any other action delivered here is ignored.
            if (connected || disconnected) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Hashed the same way as the BSSID, so a device is identified without its address.
                final long hash = Hashing.sha256().hashString(device.getAddress(),
                                                              Charset.forName("UTF-8")).asLong();
                mChanges.onNext(new DeviceStateChangeEvent(
                        app.tickMetadata(),
                        new DeviceState(connected ? DeviceStateType.BLUETOOTH_CONNECTED
                                : DeviceStateType.BLUETOOTH_DISCONNECTED, hash)));
            }
        }

        public void register(final Context ctx) {
            ctx.registerReceiver(this, intentFilter());
        }

        public Observable<DeviceStateChangeEvent> changes() {
            return mChanges;
        }

        private IntentFilter intentFilter() {
            final IntentFilter f = new IntentFilter();
            f.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            f.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            return f;
        }

    }

}
