/*
 * Drives the widget drawer activity against Robolectric's shadow AppWidgetManager. Two providers
 * are installed, one of them with a configure activity. The system picker is simulated by
 * capturing the started pick intent and feeding a result back. Widget telemetry event types are
 * collected from app.widgets() into a shared list. @Before gives each test a fresh app, provider
 * set, event list and drawer. The tests cover placement, configure-before-create, cancellation,
 * persistence in the widget_drawer table across activity instances, and deletion.
 */
package com.dortero.hexy.view;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.dortero.avro.telemetry.hexy.WidgetEventType;
import com.dortero.avro.telemetry.hexy.events.WidgetEvent;
import com.dortero.hexy.App;
import com.dortero.hexy.Start;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAppWidgetManager;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WidgetDrawerTest {
    App app;
    ShadowAppWidgetManager widgets;
    AppWidgetProviderInfo clock, notes;
    /**
     * Event types in arrival order, filled by the subscription made in open().
     */
    List<WidgetEventType> events = new ArrayList<>();
    WidgetDrawer drawer;

    @Before
    @SuppressWarnings("unchecked")
    public void open() {
        app = Start.boot();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        clock = provider("com.example.clock", null);
        notes = provider("com.example.notes", new ComponentName("com.example.notes", "com.example.notes.Configure"));
        ((Observable<WidgetEvent>) app.widgets()).subscribe(event -> events.add(event.getType()));
        drawer = Robolectric.buildActivity(WidgetDrawer.class).setup().visible().get();
    }

    /**
     * The provider component is the package plus ".Widget", with a minimum size of 200 by 100. A
     * null configure means the provider has no configure step.
     */
    AppWidgetProviderInfo provider(String packageName, ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(packageName, packageName + ".Widget");
        info.configure = configure;
        info.minWidth = 200;
        info.minHeight = 100;
        widgets.addInstalledProvider(info);
        return info;
    }

    /** Presses the picker; the system picker's answer is the chosen provider bound to the id. */
    Intent pick(AppWidgetProviderInfo chosen, int resultCode) {
        drawer.mPickerButton.performClick();
        Intent pick = shadowOf(drawer).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        // The id the drawer allocated travels in the pick intent; -1 means it was missing.
        int id = pick.getIntExtra(EXTRA_APPWIDGET_ID, -1);
        if (resultCode == Activity.RESULT_OK) {
            // Binding only on RESULT_OK matches what a system picker does before returning. On
            // cancel the id stays unbound.
            widgets.bindAppWidgetId(id, chosen.provider);
        }
        // The result carries the same id whatever the result code, as the drawer needs it to
        // finish or release the allocation.
        shadowOf(drawer).receiveResult(pick, resultCode, new Intent().putExtra(EXTRA_APPWIDGET_ID, id));
        return pick;
    }

    DynamicView widget(WidgetDrawer screen, int index) {
        // Children of the container are DynamicViews. As these tests use them, child 2 of each is
        // the edit handle: it is visible in edit mode and deletes the widget when clicked.
        return (DynamicView) screen.mWidgetsContainer.getChildAt(index);
    }

    long savedRows() {
        // Opens a separate helper on the same database and counts its widget_drawer rows, closing
        // it even if the query throws.
        SQLiteDatabase db = new WidgetDrawer.Db(app).getReadableDatabase();
        try {
            return DatabaseUtils.queryNumEntries(db, "widget_drawer");
        } finally {
            db.close();
        }
    }

    @Test
    public void pickedWidgetIsPlacedWithEditHandlesAndReachesTelemetry() {
        pick(clock, Activity.RESULT_OK);
        assertEquals(1, drawer.mWidgetsContainer.getChildCount());
        assertEquals(clock.provider, ((android.appwidget.AppWidgetHostView) widget(drawer, 0).getContent())
                .getAppWidgetInfo().provider);
        // Placing a widget switches the drawer into edit mode, so its handle is shown.
        assertTrue(drawer.mEditSwitch.isChecked());
        assertEquals(View.VISIBLE, widget(drawer, 0).getChildAt(2).getVisibility());
        // A provider without a configure activity yields exactly ALLOCATE_ID then CREATE.
        assertEquals(List.of(WidgetEventType.ALLOCATE_ID, WidgetEventType.CREATE), events);
    }

    @Test
    public void providerWithConfigureActivityIsConfiguredBeforeItIsCreated() {
        pick(notes, Activity.RESULT_OK);
        // With a configure activity, nothing is placed until that activity returns.
        assertEquals(0, drawer.mWidgetsContainer.getChildCount());
        Intent configure = shadowOf(drawer).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        assertEquals(notes.configure, configure.getComponent());
        // The configure result must carry back the same widget id for the drawer to create the
        // widget.
        shadowOf(drawer).receiveResult(configure, Activity.RESULT_OK,
                new Intent().putExtra(EXTRA_APPWIDGET_ID, configure.getIntExtra(EXTRA_APPWIDGET_ID, -1)));
        assertEquals(1, drawer.mWidgetsContainer.getChildCount());
    }

    @Test
    public void cancelledPickReleasesTheIdAndPlacesNothing() {
        pick(clock, Activity.RESULT_CANCELED);
        assertEquals(0, drawer.mWidgetsContainer.getChildCount());
        // A cancelled pick yields ALLOCATE_ID then CANCEL and no CREATE.
        assertEquals(List.of(WidgetEventType.ALLOCATE_ID, WidgetEventType.CANCEL), events);
    }

    @Test
    public void leavingEditModeSavesWidgetsThatComeBackAndDeleteRemovesThem() {
        pick(clock, Activity.RESULT_OK);
        // The arguments come out as width 300, height 150, x 10 and y 20, per the layout params
        // checked after reopening.
        widget(drawer, 0).resizeMove(300, 150, 10, 20);
        // Leaving edit mode hides the handles and writes the placed widgets to the table.
        drawer.mEditSwitch.setChecked(false);
        assertEquals(View.INVISIBLE, widget(drawer, 0).getChildAt(2).getVisibility());
        SQLiteDatabase db = new WidgetDrawer.Db(app).getWritableDatabase();
        // Adds a row for id 999, which was never bound to a provider, so reopening has nothing to
        // show for it.
        db.execSQL("insert into widget_drawer values (?, 0, 0, 10, 10)", new Object[] {999});
        db.close();

        WidgetDrawer again = Robolectric.buildActivity(WidgetDrawer.class).setup().visible().get();
        // Only the bound clock widget is rebuilt; the row for 999 produces no view.
        assertEquals(1, again.mWidgetsContainer.getChildCount());
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) widget(again, 0).getLayoutParams();
        assertEquals(List.of(10, 20, 300, 150), List.of(lp.x, lp.y, lp.width, lp.height));
        // One row left: the unbound 999 row is gone, so reopening drops rows it can't restore.
        assertEquals(1, savedRows());

        again.mEditSwitch.setChecked(true);
        // Clicking the handle removes both the view and its saved row, and DELETE is the last
        // event.
        widget(again, 0).getChildAt(2).performClick();
        assertEquals(0, again.mWidgetsContainer.getChildCount());
        assertEquals(0, savedRows());
        assertEquals(WidgetEventType.DELETE, events.get(events.size() - 1));
    }
}
