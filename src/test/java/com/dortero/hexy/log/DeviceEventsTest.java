/*
 * Checks the device-state receivers and the snapshot and change events App logs from them. The
 * tests expect a DeviceStateReceiver to return the state it reads when register(context) is
 * called, and afterwards to emit a DeviceStateChangeEvent on changes() only when a broadcast moves
 * it to a different state. Broadcasts sent in Robolectric are run on the main looper, so each test
 * calls Start.settle() before reading what it collected. The last test sends one broadcast for
 * each kind of change it expects and checks that every one reaches the app's log.
 */
package com.dortero.hexy.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.dortero.avro.telemetry.hexy.DeviceState;
import com.dortero.avro.telemetry.hexy.DeviceStateType;
import com.dortero.avro.telemetry.hexy.events.DeviceStateChangeEvent;
import com.dortero.avro.telemetry.hexy.events.DeviceStateSnapshotEvent;
import com.dortero.hexy.App;
import com.dortero.hexy.Start;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWifiInfo;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceEventsTest {
    @Test
    public void airplaneModeChangeIsEmittedOnceAndARepeatIsNot() throws Exception {
        App app = Start.boot();
        // This receiver reads the airplane-mode setting, which is off on a freshly booted device.
        DeviceStateReceiver receiver = new DeviceStateReceiver.AirplaneModeChangeReceiver();
        final List<DeviceStateChangeEvent> events = new ArrayList<>();
        // The subscription is made before register, so the events list would also catch anything
        // register emitted.
        receiver.changes().subscribe(new Action1<DeviceStateChangeEvent>() {
            @Override
            public void call(DeviceStateChangeEvent e) {
                events.add(e);
            }
        });
        // The state read at registration comes back from register and is not emitted on changes(),
        // which is why the list later holds a single event.
        assertEquals(DeviceStateType.AIRPLANE_MODE_OFF, receiver.register(app).getEvent());
        // The setting is switched on before either broadcast, so both broadcasts see the same on
        // state.
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        // An identical second broadcast checks that an unchanged state is not emitted again.
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        Start.settle();
        assertEquals(1, events.size());
        assertEquals(DeviceStateType.AIRPLANE_MODE_ON, events.get(0).getState().getEvent());
    }

    @Test
    public void wifiSwitchedOffIsReportedOffFromItsDisablingBroadcastOn() throws Exception {
        App app = Start.boot();
        DeviceStateReceiver receiver = new DeviceStateReceiver.WifiStateChangeReceiver();
        final List<DeviceStateType> events = new ArrayList<>();
        receiver.changes().subscribe(e -> events.add(e.getState().getEvent()));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi is enabled before registering, so the state read at registration is WIFI_ON.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        assertEquals(DeviceStateType.WIFI_ON, receiver.register(app).getEvent());
        // DISABLING is broadcast first and DISABLED after it; the expected list holds a single
        // WIFI_OFF, so off must be reported from the disabling broadcast and the disabled one
        // counts as a repeat.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLING);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Start.settle();
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Start.settle();
        assertEquals(Collections.singletonList(DeviceStateType.WIFI_OFF), events);
    }

    @Test
    public void eachDeviceStateChangeTheAppListensForReachesItsTelemetry() throws Exception {
        App app = Start.boot();
        final List<DeviceStateType> snapshot = new ArrayList<>();
        // Change types go into an EnumSet, so repeats and order do not matter; the snapshot keeps
        // its order in a list.
        final Set<DeviceStateType> changes = EnumSet.noneOf(DeviceStateType.class);
        // The snapshot is checked right after subscribing and before any settle, so logEvents must
        // deliver it to a new subscriber straight away.
        app.logEvents().subscribe(event -> {
            if (event.getEvent() instanceof DeviceStateSnapshotEvent) {
                for (DeviceState state : ((DeviceStateSnapshotEvent) event.getEvent()).getStates()) {
                    snapshot.add(state.getEvent());
                }
            } else if (event.getEvent() instanceof DeviceStateChangeEvent) {
                changes.add(((DeviceStateChangeEvent) event.getEvent()).getState().getEvent());
            }
        });
        // Seven states make up the snapshot, and the first is the charging state set by the sticky
        // battery broadcast in Start.boot().
        assertEquals(7, snapshot.size());
        assertEquals(DeviceStateType.CHARGING_CONNECTED, snapshot.get(0));

        // Discharging replaces the charging state from boot, which should give
        // CHARGING_DISCONNECTED.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // A dock event with the car dock state should give DOCK_CONNECTED.
        app.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // The plug broadcast carries no extras, so HEADSET_CONNECTED can only come from the
        // AudioManager flag set just before it.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Turning wifi off before its state broadcast should give WIFI_OFF.
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // A connection info with a BSSID is put in place before the connectivity broadcast, which
        // should give WIFI_CONNECTED.
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setBSSID("02:00:00:12:34:56");
        shadowOf(wifi).setConnectionInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Enabling the adapter before its state broadcast should give BLUETOOTH_ON.
        shadowOf(bluetooth).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        // The connect broadcast names a remote device in its extra, which should give
        // BLUETOOTH_CONNECTED.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, bluetooth.getRemoteDevice("02:00:00:AB:CD:EF")));
        Start.settle();

        // The set must equal exactly these seven types, so a change type missing from the log or
        // one not listed here both fail the test.
        assertEquals(EnumSet.of(DeviceStateType.CHARGING_DISCONNECTED, DeviceStateType.DOCK_CONNECTED,
                DeviceStateType.HEADSET_CONNECTED, DeviceStateType.WIFI_OFF, DeviceStateType.WIFI_CONNECTED,
                DeviceStateType.BLUETOOTH_ON, DeviceStateType.BLUETOOTH_CONNECTED), changes);
    }
}
