/*
 * Hosts app widgets inside an absolutely positioned container and keeps each one's position and
 * size in a local SQLite table. Pressing the picker button allocates a widget id and launches the
 * system picker. The result comes back through onActivityResult, which either starts the widget's
 * configuration activity or calls createWidget directly, and the shared mLastAllocatedId lets a
 * cancellation release the allocated id. On creation, saved rows are replayed through
 * createWidget, and rows that can no longer be built are deleted. Turning the edit switch off
 * writes every child's layout back to the table.
 */
package com.dortero.hexy.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Switch;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dortero.avro.telemetry.hexy.UI;
import com.dortero.avro.telemetry.hexy.UIEventType;
import com.dortero.avro.telemetry.hexy.WidgetEventType;
import com.dortero.hexy.R;
import com.dortero.hexy.Util;

import java.util.ArrayList;
import java.util.List;

import rx.android.events.OnClickEvent;
import rx.android.observables.ViewObservable;
import rx.functions.Action1;

public class WidgetDrawer extends BaseActivity {
    /**
     * Request codes tell the configure step (1) apart from the picker step (2) when results arrive
     * in onActivityResult.
     */
    private static final int REQUEST_CREATE_APPWIDGET = 1;
    private static final int REQUEST_PICK_APPWIDGET = 2;

    /**
     * Version 1 creates one table keyed by widget id, holding each widget's left, top, width and
     * height as stored in its AbsoluteLayout params.
     */
    public static class Db extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "widgets";

        public static final int VERSION = 1;

        public Db(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Because id is the primary key, the CONFLICT_REPLACE insert in onEditCheck overwrites
            // a widget's existing row instead of adding a second one.
            db.execSQL("create table widget_drawer(" +
                    "id primary key not null, " +
                    "x integer not null, " +
                    "y integer not null, " +
                    "width integer not null, " +
                    "height integer not null" +
                    ");");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists widgets");
        }
    }

    /**
     * Ids allocated through mHost belong to this host id, and so do the views it creates.
     */
    private static final int HOST_ID = 1;
    private Db mDb;

    /**
     * Id from the latest picker press, kept so that a cancelled pick or configure can release it
     * with the host; -1 means no id is pending.
     */
    private int mLastAllocatedId = -1;
    private AppWidgetHost mHost;

    @InjectView(R.id.button_widget_picker) protected Button mPickerButton;
    @InjectView(R.id.widgets_container) protected AbsoluteLayout mWidgetsContainer;
    @InjectView(R.id.switch_edit) protected Switch mEditSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout already exists when the
        // base class runs.
        setContentView(R.layout.activity_widgets);
        super.onCreate(savedInstanceState);
        mDb = new Db(this);
        mHost = new AppWidgetHost(getApplicationContext(), HOST_ID);
        // The host must be listening for the widget views it creates to receive updates from their
        // providers.
        mHost.startListening();
        // Each press logs a UI event, allocates a fresh id, remembers it and opens the system
        // picker for that id. The empty custom info and extras lists add no entries of this app's
        // own to the picker.
        addSubscription(ViewObservable.clicks(mPickerButton).subscribe(new Action1<OnClickEvent>() {
            @Override
            public void call(OnClickEvent onClickEvent) {
                app().ui().onNext(app().createUIEvent(
                        UI.WIDGET_PICKER_BUTTON, UIEventType.PRESS));
                int appWidgetId = mHost.allocateAppWidgetId();
                mLastAllocatedId = appWidgetId;
                app().widgets().onNext(app().createWidgetEvent(appWidgetId, WidgetEventType.ALLOCATE_ID));
                Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
                pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                pickIntent.putParcelableArrayListExtra(
                        AppWidgetManager.EXTRA_CUSTOM_INFO, new ArrayList<Parcelable>());
                pickIntent.putParcelableArrayListExtra(
                        AppWidgetManager.EXTRA_CUSTOM_EXTRAS, new ArrayList<Parcelable>());
                startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
            }
        }));
        // Rebuilds saved widgets. For example, a row with x=10, y=20, width=100, height=50 becomes
        // Rect(10, 20, 110, 70), and createWidget reads width 100 and height 50 back from it.
        SQLiteDatabase readDb = mDb.getReadableDatabase();
        Cursor cursor = readDb.rawQuery("select * from widget_drawer", null);
        try {
            // Ids whose widget can't be rebuilt are collected and deleted only after the scan, so
            // the table is not changed while the cursor is still reading it.
            List<Integer> badIds = new ArrayList<Integer>();
            if (cursor.moveToFirst()) {
                int idc = cursor.getColumnIndexOrThrow("id");
                int xc = cursor.getColumnIndexOrThrow("x");
                int yc = cursor.getColumnIndexOrThrow("y");
                int widthc = cursor.getColumnIndexOrThrow("width");
                int heightc = cursor.getColumnIndexOrThrow("height");
                do {
                    int id = cursor.getInt(idc);
                    int x = cursor.getInt(xc);
                    int y = cursor.getInt(yc);
                    int width = cursor.getInt(widthc);
                    int height = cursor.getInt(heightc);
                    // A non-null Rect makes createWidget restore the saved placement and leave
                    // edit mode off, instead of centring the widget.
                    if (!createWidget(id, new Rect(x, y, x + width, y + height))) {
                        badIds.add(id);
                    }
                } while (cursor.moveToNext());
            }
            if (!badIds.isEmpty()) {
                SQLiteDatabase writeDb = mDb.getWritableDatabase();
                try {
                    for (Integer id : badIds) {
                        writeDb.delete("widget_drawer", "id=" + id, null);
                    }
                } finally {
                    writeDb.close();
                }
            }
        } finally {
            cursor.close();
            readDb.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops provider updates once the activity is gone; onStart resumes listening.
        mHost.stopListening();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and cancelled results are handled; any other result code is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CREATE_APPWIDGET:
                        // The pending id is cleared first, so a later cancellation can't delete
                        // the widget being created now.
                        mLastAllocatedId = -1;
                        // A null position makes createWidget centre the new widget at the
                        // provider's default size and switch edit mode on.
                        createWidget(data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), null);
                        break;
                    case REQUEST_PICK_APPWIDGET:
                        onPickWidget(data);
                        break;
                }
                break;
            case RESULT_CANCELED:
                switch (requestCode) {
                    case REQUEST_PICK_APPWIDGET:
                    case REQUEST_CREATE_APPWIDGET:
                        // Cancelling either the picker or the configure step logs the cancel and
                        // hands the allocated id back to the host.
                        app().widgets().onNext(app().createWidgetEvent(mLastAllocatedId, WidgetEventType.CANCEL));
                        mHost.deleteAppWidgetId(mLastAllocatedId);
                        mLastAllocatedId = -1;
                        break;
                }
                break;
        }
    }

    private void onPickWidget(Intent data) {
        // If the provider declares a configure activity, it is launched under
        // REQUEST_CREATE_APPWIDGET, so its OK result lands in the create branch. Otherwise
        // onActivityResult is re-entered as if configuration had succeeded, reusing the same data,
        // which carries the id.
        int appWidgetId = data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (info.configure != null) {
            app().widgets().onNext(app().createWidgetEvent(appWidgetId, WidgetEventType.CONFIGURE));
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(info.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
        } else {
            onActivityResult(REQUEST_CREATE_APPWIDGET, RESULT_OK, data);
        }
    }

    /**
     * Returns false when no provider info or host view can be obtained for the id; onCreate uses
     * that result to prune stale rows. The CREATE event is logged before the check, so it is sent
     * even on failure.
     */
    private boolean createWidget(final int appWidgetId, Rect position) {
        boolean result = true;
        app().widgets().onNext(app().createWidgetEvent(appWidgetId, WidgetEventType.CREATE));
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        AppWidgetHostView widget = mHost.createView(this, appWidgetId, info);
        if (null == info || null == widget) {
            Util.failInDebug(new AssertionError("Some sort of Widget ID failure"));
            result = false;
        } else {
            widget.setMinimumWidth(info.minResizeWidth);
            widget.setMinimumHeight(info.minResizeHeight);
            // reset padding
            widget.setPadding(0, 0, 0, 0);
            DynamicView widgetWrapper = new DynamicView(this);
            widgetWrapper.setContent(widget);
            // The tag carries the widget id so that onEditCheck can write the row back under the
            // right key.
            widgetWrapper.setTag(appWidgetId);
            widgetWrapper.setMinimumSize(info.minResizeWidth, info.minResizeHeight);
            // A new widget is centred. For example, a container 1080 wide and a minWidth of 300
            // give x = (1080 - 300) / 2 = 390. It is not stored until edit mode is next turned
            // off.
            if (position == null) {
                widgetWrapper.resizeMove(info.minWidth, info.minHeight,
                        (mWidgetsContainer.getWidth() - info.minWidth) / 2,
                        (mWidgetsContainer.getHeight() - info.minHeight) / 2);
                widgetWrapper.setEditMode(true);
                // Checking the switch fires onEditCheck(true), which puts every child, not just
                // this one, into edit mode.
                mEditSwitch.setChecked(true);
            } else {
                widgetWrapper.resizeMove(position.width(), position.height(), position.left, position.top);
                // If the switch was on, unchecking it fires onEditCheck(false), which saves all
                // current layouts.
                mEditSwitch.setChecked(false);
            }
            // When the wrapper reports a delete, the id is released with the host and its row is
            // removed, so the widget is not restored on the next launch.
            widgetWrapper.deleting().subscribe(new Action1<Void>() {
                @Override
                public void call(Void v) {
                    app().widgets().onNext(app().createWidgetEvent(appWidgetId, WidgetEventType.DELETE));
                    mHost.deleteAppWidgetId(appWidgetId);
                    SQLiteDatabase writeDb = mDb.getWritableDatabase();
                    try {
                        writeDb.delete("widget_drawer", "id=" + appWidgetId, null);
                    } finally {
                        writeDb.close();
                    }
                }
            });
            mWidgetsContainer.addView(widgetWrapper);
            mHost.startListening();
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHost.startListening();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving edit mode on pause triggers onEditCheck(false) when the switch was on, so
        // unsaved moves and resizes are stored before the activity goes to the background.
        mEditSwitch.setChecked(false);
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.switch_edit)
    public void onEditCheck(boolean check) {
        // Every child of the container is cast to DynamicView, so only widget wrappers may be
        // added to it. When check is false, each child's id, position and size are upserted by id;
        // when it is true, only edit mode changes.
        SQLiteDatabase writeDb = mDb.getWritableDatabase();
        try {
            for (int i = 0; i < mWidgetsContainer.getChildCount(); ++i) {
                DynamicView widget = (DynamicView) mWidgetsContainer.getChildAt(i);
                widget.setEditMode(check);
                if (!check) {
                    ContentValues values = new ContentValues();
                    values.put("id", (Integer) widget.getTag());
                    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) widget.getLayoutParams();
                    values.put("x", lp.x);
                    values.put("y", lp.y);
                    values.put("width", lp.width);
                    values.put("height", lp.height);
                    writeDb.insertWithOnConflict("widget_drawer", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        } finally {
            writeDb.close();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.switch_edit)
    public void onEditClick() {
        app().ui().onNext(app().createUIEvent(UI.WIDGET_EDIT_TOGGLE, UIEventType.PRESS));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.widgets_container)
    public void onClickWidgetContainer() {
        app().ui().onNext(app().createUIEvent(UI.WIDGET_CONTAINER, UIEventType.PRESS));
        // Tapping empty container space leaves edit mode, and that also saves the layout.
        mEditSwitch.setChecked(false);
    }

    @SuppressWarnings("unused")
    @OnLongClick(R.id.widgets_container)
    public boolean onLongClickWidgetContainer() {
        app().ui().onNext(app().createUIEvent(UI.WIDGET_CONTAINER, UIEventType.LONG_PRESS));
        mEditSwitch.setChecked(true);
        // Returning true consumes the long press, so the container's click handler doesn't also
        // leave edit mode.
        return true;
    }
}
