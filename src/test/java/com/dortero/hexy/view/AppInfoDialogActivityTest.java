/*
 * Checks the buttons of the dialog AppInfoDialogActivity shows for one app. open() starts the
 * activity with an "appInfo" extra map holding the package and label, and each test then works on
 * the latest AlertDialog: the positive button hides the app from Home's grid, the neutral button
 * asks the system to delete the package, and for Hexy's own package the positive button is gone.
 */
package com.dortero.hexy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dortero.hexy.Start;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppInfoDialogActivityTest {

    /**
     * The label is always "Maps"; only the package name changes between tests.
     */
    AppInfoDialogActivity open(String packageName) {
        HashMap<String, String> info = new HashMap<>();
        info.put("packageName", packageName);
        info.put("applicationName", "Maps");
        return Robolectric.buildActivity(AppInfoDialogActivity.class,
                new Intent().putExtra("appInfo", info)).setup().get();
    }

    @Test
    public void hideRemovesTheAppFromTheGrid() throws Exception {
        Start.boot();
        // Home is opened and filtered to "maps" first, so the grid is shown to hold the app before
        // it is hidden.
        Home home = Robolectric.buildActivity(Home.class).setup().visible().get();
        home.mAppFilterText.setText("maps");
        Start.settle();
        assertTrue(home.mRecyclerView.getAdapter().getItemCount() > 0);

        AppInfoDialogActivity dialog = open("com.example.maps");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new filter text makes the grid filter again after the hide; with Maps hidden, nothing
        // matches "map".
        home.mAppFilterText.setText("map");
        Start.settle();
        assertEquals(0, home.mRecyclerView.getAdapter().getItemCount());
        // Hiding also finishes the dialog activity.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void uninstallAsksTheSystemToDeleteThePackage() throws Exception {
        Start.boot();
        AppInfoDialogActivity dialog = open("com.example.maps");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Start.settle();
        // The delete request is started from the dialog activity and names the package in a
        // package: URI.
        Intent delete = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.maps", delete.getDataString());
    }

    @Test
    public void hexyItselfCannotBeHidden() {
        Start.boot();
        open("com.dortero.hexy");
        // Hexy's own package gets no hide button: it is GONE, not just disabled.
        assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
