/*
 * Checks that removing one package and adding another each produce one log event and change the
 * app list App shows. The simulated package manager is changed before each broadcast is sent, so
 * whatever reloads on the broadcast already sees the new set of packages. Events are collected raw
 * from logEvents() and sorted by type afterwards.
 */
package com.dortero.hexy.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dortero.avro.telemetry.hexy.events.PackageUninstallEvent;
import com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent;
import com.dortero.hexy.App;
import com.dortero.hexy.Start;
import com.dortero.hexy.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PackageEventsTest {
    @Test
    public void removedAndAddedPackagesReloadTheIndexAndAreLogged() throws Exception {
        App app = Start.boot();
        // Settling after boot lets the first app load finish before the subscription, so the
        // events of interest come from the broadcasts below.
        Start.settle();
        final List<Object> events = new ArrayList<>();
        app.logEvents().subscribe(event -> events.add(event.getEvent()));

        // Maps is one of the apps Start.boot installs; it is deleted from the package manager
        // before its removal is broadcast.
        shadowOf(app.getPackageManager()).deletePackage("com.example.maps");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        Start.install("com.example.chess", "Chess");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        Start.settle();

        // Only uninstall and update events are kept and other logged kinds are ignored; the added
        // package has to show up as a PackageUpdateEvent.
        List<String> removed = new ArrayList<>(), updated = new ArrayList<>();
        for (Object event : events) {
            if (event instanceof PackageUninstallEvent) {
                removed.add(((PackageUninstallEvent) event).getPackageName());
            } else if (event instanceof PackageUpdateEvent) {
                updated.add(((PackageUpdateEvent) event).getPackageName());
            }
        }
        assertEquals(List.of("com.example.maps"), removed);
        assertEquals(List.of("com.example.chess"), updated);
        List<String> shown = new ArrayList<>();
        // toBlocking().first() takes the list apps() holds now, after the settle above has let the
        // reload finish.
        for (AppInfo info : app.apps().toBlocking().first()) {
            shown.add(info.component.getPackageName());
        }
        assertTrue(shown.contains("com.example.chess") && !shown.contains("com.example.maps"));
    }
}
