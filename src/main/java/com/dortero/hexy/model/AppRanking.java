/*
 * Ranks installed apps by a launch count that decays exponentially with time since the last
 * launch. SmoothCount keeps one AppModel per package name in a map, fills it from an Avro file (or
 * a built-in default list when no file exists), adds each launch event to the matching model and
 * then rewrites the whole file. Loading, event handling and saving all run on one single-thread
 * scheduler, while sort may be called from other threads and reads the same map; sort and the
 * handling of a launch share one lock, so no launch changes the scores mid-sort. Each change to
 * the models advances a counter published through sequenceNumber, so callers know when to sort
 * again.
 */
package com.dortero.hexy.model;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dortero.avro.telemetry.hexy.events.AppLaunchEvent;
import com.dortero.hexy.Util;
import com.dortero.hexy.model.avro.AppModel;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.file.DataFileReader;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificDatumWriter;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public abstract class AppRanking {
    /**
     * Emits a counter that rises by one after the models are loaded and after each observed
     * launch.
     */
    public abstract Observable<Integer> sequenceNumber();

    public abstract List<AppInfo> sort(final long timestamp, final Collection<AppInfo> apps);

    public static class SmoothCount extends AppRanking {
        private static final float DEFAULT_APP_MIN = 1f;
        private static final float DEFAULT_APP_MAX = 2.5f;
        private static final float BASE_COUNT = 1f;
        /**
         * Two days in milliseconds, used as the decay constant: after two days with no launch a
         * count is multiplied by e^-1, about 0.37.
         */
        private static final long TIMEBASE_MS = 2 * 24 * 3600_000L;
        public static final String[] DEFAULT_APPS = new String[] {
                "com.whatsapp",
                "com.facebook.katana",
                "com.android.chrome",
                "com.instagram.android",
                "com.google.android.youtube",
                "com.android.contacts",
                "com.snapchat.android",
                "com.android.mms",
                "com.android.dialer",
                "com.twitter.android",
                "com.android.vending",
                "com.google.android.gm",
                "com.facebook.orca",
                "com.sec.android.gallery3d", // Samsung; duplicate
                "com.supercell.clashofclans",
                "com.android.gallery3d", // AOSP; duplicate with above
                "com.android.settings",
                "com.google.android.talk",
                "com.bbm",
                "org.telegram.messenger",
        };

        private static ConcurrentHashMap<String, AppModel> defaultAppModels() {
            final long now = System.currentTimeMillis();

            final ConcurrentHashMap<String, AppModel> defaultModels = new ConcurrentHashMap<>();

            // Initial counts fall from DEFAULT_APP_MAX for the first app to DEFAULT_APP_MIN for the last one.
            final float offset = DEFAULT_APP_MIN * (DEFAULT_APPS.length - 1) / (DEFAULT_APP_MAX - DEFAULT_APP_MIN);
            final float scale = DEFAULT_APP_MAX * offset;
            for (int i = 0; i < DEFAULT_APPS.length; i++) {
                // Hyperbolic fall-off: with 20 default apps, offset = 1 * 19 / 1.5 ≈ 12.67 and
                // scale = 2.5 * 12.67 ≈ 31.67, so i = 0 gives 31.67 / 12.67 = 2.5 and i = 19 gives
                // 31.67 / 31.67 = 1.0.
                final float w = scale / (i + offset);
                defaultModels.put(
                        DEFAULT_APPS[i],
                        new AppModel(
                                DEFAULT_APPS[i],
                                w,
                                now));
            }

            return defaultModels;
        }

        private final File mModelFile;
        private final BehaviorSubject<Integer> mSequenceNumber = BehaviorSubject.create();
        /**
         * A single thread runs load, observe, save and onUpdate one at a time, so mSequence and
         * the file writes need no locking.
         */
        private final Scheduler mScheduler = Schedulers.from(
                Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("AppRanking-%d").build()));
        /**
         * Replaced as a whole by load. It is a ConcurrentHashMap because sort reads it from
         * callers' threads while observe may insert new packages.
         */
        private ConcurrentHashMap<String, AppModel> mPackageModels = new ConcurrentHashMap<>();
        private int mSequence = 0;

        public SmoothCount(final File modelFile, final Observable<AppLaunchEvent> launches) {
            mModelFile = modelFile;

            final Observable<AppLaunchEvent> events = launches
                    .observeOn(mScheduler);

            // Queues load on the model thread before launch events are subscribed, so launch
            // events queued there are handled after the models are loaded.
            Observable.just(null).observeOn(mScheduler).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    load();
                }
            });

            events.subscribe(new Action1<AppLaunchEvent>() {
                @Override
                public void call(AppLaunchEvent appLaunchEvent) {
                    observe(appLaunchEvent);
                    // Every launch rewrites the whole model file, so the file always matches the
                    // map after each event.
                    save();
                }
            });
        }

        private void onUpdate () {
            mSequence++;
            mSequenceNumber.onNext(mSequence);
        }

        /**
         * On a read error the current map stays in place (empty on first start) and onUpdate still
         * fires. A missing file seeds the default app counts.
         */
        private void load() {
            Util.assertNotOnUIThread();

            if (mModelFile.exists()) {
                // The reader is closed when reading ends, whether or not it fails.
                try (DataFileReader<AppModel> reader = new DataFileReader<>(mModelFile,
                            new SpecificDatumReader<>(AppModel.getClassSchema()))) {
                    final ConcurrentHashMap<String, AppModel> map = new ConcurrentHashMap<>();

                    while (reader.hasNext()) {
                        final AppModel model = reader.next();
                        map.put(model.getPackageName(), model);
                    }

                    // The new map is swapped in only after every record is read, so a failing file
                    // never leaves a half-filled map.
                    mPackageModels = map;
                } catch (IOException | AvroRuntimeException e) {
                    Util.failInDebug(new Exception("Failed to read model from " + mModelFile, e));
                }
            } else {
                mPackageModels = defaultAppModels();
            }

            onUpdate();
        }

        private void save() {
            Util.assertNotOnUIThread();

            DataFileWriter<AppModel> writer = new DataFileWriter<>(
                    new SpecificDatumWriter<AppModel>());

            try {
                try {
                    // Creates the parent directories first, since the writer cannot create a file
                    // in a missing directory.
                    mModelFile.getParentFile().mkdirs();
                    writer.create(AppModel.getClassSchema(), mModelFile);

                    for (AppModel model : mPackageModels.values()) {
                        writer.append(model);
                    }
                } finally {
                    // Closes the writer even when an append fails; an IOException from either step
                    // is reported, not thrown.
                    writer.close();
                }
            } catch (IOException e) {
                Util.failInDebug(new Exception("Failed to write model to " + mModelFile, e));
            }
        }

        private synchronized void observe(final AppLaunchEvent event) {
            Util.assertNotOnUIThread();

            // An unseen package starts at count 0 with last time -1 and is added to the map before
            // the launch is counted, so its first launch gives a count of 1.
            AppModel model = mPackageModels.get(event.getPackageName());
            if (model == null) {
                model = AppModels.create(event.getPackageName());
                mPackageModels.put(event.getPackageName(), model);
            }
            AppModels.observe(model, event.getMetadata().getTimestamp().getUtcTimestamp());

            onUpdate();
        }

        private float getScore(final long timestamp, final String packageName) {
            final AppModel model = mPackageModels.get(packageName);
            final float s;
            if (model != null) {
                s = AppModels.evaluate(model, timestamp);
            } else {
                s = 0f;
            }

            // BASE_COUNT makes any app missing from the map score exactly 1, so such apps tie with
            // one another and sort below apps whose decayed count is still above zero.
            return s + BASE_COUNT;
        }

        @Override
        public synchronized List<AppInfo> sort(final long timestamp, final Collection<AppInfo> apps) {
            return Util.sorted(apps, new Comparator<AppInfo>() {
                @Override
                public int compare(final AppInfo lhs, final AppInfo rhs) {
                    // Negating the comparison puts the highest score first. Scores are computed
                    // afresh on each comparison at the given timestamp.
                    return -1 * Float.compare(
                            getScore(timestamp, lhs.component.getPackageName()),
                            getScore(timestamp, rhs.component.getPackageName()));
                }
            });
        }

        @Override
        public Observable<Integer> sequenceNumber() { return mSequenceNumber; }

        public static class AppModels {
            public static AppModel create(final String packageName) {
                return new AppModel(packageName, 0f, -1L);
            }

            /**
             * Returns count * exp(-(timestamp - lastTime) / 2 days). The min with 0 means a
             * timestamp earlier than lastTime leaves the count unchanged instead of raising it.
             * Example: count 3 seen two days before timestamp gives 3 * e^-1 ≈ 1.10.
             */
            public static float evaluate(AppModel model, final long timestamp) {
                synchronized (model) {
                    final double d = TIMEBASE_MS;
                    return model.getSmoothedCount()
                            * (float) Math.exp(Math.min(0L, model.getLastTime() - timestamp) / d);
                }
            }

            public static void observe(AppModel model, final long timestamp) {
                synchronized (model) {
                    // Decays the count to the event time only for a known, newer last time. An
                    // event older than lastTime just adds 1, and lastTime keeps the later value.
                    // Example: count 2.5 and a launch one day later gives 2.5 * e^-0.5 ≈ 1.52,
                    // then 2.52.
                    if (model.getLastTime() != -1 && model.getLastTime() < timestamp) {
                        model.setSmoothedCount(evaluate(model, timestamp));
                    }

                    model.setSmoothedCount(model.getSmoothedCount() + 1f);
                    model.setLastTime(Math.max(model.getLastTime(), timestamp));
                }
            }
        }
    }
}
