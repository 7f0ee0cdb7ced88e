package com.dortero.hexy.log;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import com.dortero.avro.telemetry.hexy.DeviceStateType;
import com.dortero.avro.telemetry.hexy.events.DeviceStateChangeEvent;
import com.dortero.hexy.App;
import com.dortero.hexy.Start;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceEventsTest {
    @Test
    public void airplaneModeChangeIsEmittedOnceAndARepeatIsNot() throws Exception {
        App app = Start.boot();
        DeviceStateReceiver receiver = new DeviceStateReceiver.AirplaneModeChangeReceiver();
        final List<DeviceStateChangeEvent> events = new ArrayList<>();
        receiver.changes().subscribe(new Action1<DeviceStateChangeEvent>() {
            @Override
            public void call(DeviceStateChangeEvent e) {
                events.add(e);
            }
        });
        assertEquals(DeviceStateType.AIRPLANE_MODE_OFF, receiver.register(app).getEvent());
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        Start.settle();
        assertEquals(1, events.size());
        assertEquals(DeviceStateType.AIRPLANE_MODE_ON, events.get(0).getState().getEvent());
    }
}
