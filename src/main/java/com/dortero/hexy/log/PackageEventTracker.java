/*
 * Compares each snapshot of installed packages against a SQLite table of package names and stored
 * hash codes. Packages that are new or have changed produce update events, and stored packages
 * missing from the snapshot produce uninstall events. onNext reads the whole table, classifies
 * each row, writes the new state back, and only then publishes. The stored value is the event's
 * hashCode, so a differing hash is what marks a package as changed.
 */
package com.dortero.hexy.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.base.MoreObjects;
import com.dortero.avro.telemetry.hexy.events.PackageUninstallEvent;
import com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent;
import com.dortero.hexy.Util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PackageEventTracker extends Util.SafeObserver<Collection<PackageInfo>> {

    /**
     * Any version change drops the table, so the next snapshot reports every package as new.
     */
    private class Db extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "logged_apps";

        public Db(Context ctx, int version) {
            super(ctx, DATABASE_NAME, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table apps(package primary key not null, hash integer not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists apps");
            onCreate(db);
        }
    }

    private final PublishSubject<PackageUpdateEvent> mUpdate;
    private final PublishSubject<PackageUninstallEvent> mUninstall;
    private final Db mDb;

    /**
     * buildVersion becomes the database version; raising it clears stored state through onUpgrade.
     */
    public PackageEventTracker(final Context ctx, final int buildVersion) {
        mUpdate = PublishSubject.create();
        mUninstall = PublishSubject.create();
        mDb = new Db(ctx, buildVersion);
    }

    public PackageEventTracker(final Context ctx) {
        this(ctx, 13);
    }

    public Observable<PackageUpdateEvent> updates() {
        return mUpdate;
    }

    public Observable<PackageUninstallEvent> uninstalls() {
        return mUninstall;
    }

    @Override
    public void onNext(final Collection<PackageInfo> currentApplications) {
        // Starts with every current package; packages found in the table are removed below,
        // leaving only new ones. A duplicate name keeps the last entry.
        final Map<String, PackageUpdateEvent> toAdd = new HashMap<>();
        for (final PackageInfo info : currentApplications) {
            toAdd.put(info.packageName,
                new PackageUpdateEvent(
                    null,
                    info.packageName,
                    MoreObjects.firstNonNull(info.versionName, ""),
                    info.firstInstallTime,
                    info.lastUpdateTime));
        }
            
        final Set<PackageUpdateEvent> toUpdate = new HashSet<>();
        final Set<PackageUninstallEvent> toRemove = new HashSet<>();

        final SQLiteDatabase readDb = mDb.getReadableDatabase();
        final Cursor cur = readDb.rawQuery("select * from apps", null);

        try {
            final int pkgColIndex = cur.getColumnIndexOrThrow("package");
            final int hashColIndex = cur.getColumnIndexOrThrow("hash");
            if (cur.moveToFirst()) {
                do {
                    final String pkg = cur.getString(pkgColIndex);
                    final int loggedHash = cur.getInt(hashColIndex);
                    final PackageUpdateEvent currentEvent = toAdd.get(pkg);
                    // With table {a,b} and snapshot {b,c}: a is uninstalled, b is checked for a
                    // changed hash, and c stays in toAdd as new.
                    if (currentEvent == null) {
                        toRemove.add(new PackageUninstallEvent(null, pkg));
                    } else {
                        if (loggedHash != currentEvent.hashCode()) {
                            toUpdate.add(currentEvent);
                        }
                        toAdd.remove(pkg);
                    }
                } while (cur.moveToNext());
            }
        } finally {
            readDb.close();
            cur.close();
        }            

        final SQLiteDatabase writeDb = mDb.getWritableDatabase();
        try {
            for (final PackageUpdateEvent event : toAdd.values()) {
                final ContentValues cv = new ContentValues();
                cv.put("package", event.getPackageName());
                cv.put("hash", event.hashCode());
                // If a row with this package already exists, it is overwritten instead of the
                // insert failing.
                writeDb.insertWithOnConflict("apps", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (final PackageUpdateEvent event : toUpdate) {
                final ContentValues cv = new ContentValues();
                cv.put("hash", event.hashCode());
                writeDb.update("apps", cv, "package=?", new String[]{ event.getPackageName() });
            }
            for (final PackageUninstallEvent event : toRemove) {
                writeDb.delete("apps", "package=?", new String[]{ event.getPackageName() });
            }
        } finally {
            writeDb.close();
        }

        // Published after the writes, with new packages first, then changed ones, then uninstalls.
        for (final PackageUpdateEvent event : toAdd.values()) {
            mUpdate.onNext(event);
        }
        for (final PackageUpdateEvent event : toUpdate) {
            mUpdate.onNext(event);
        }
        for (final PackageUninstallEvent event : toRemove) {
            mUninstall.onNext(event);
        }
    }

}
