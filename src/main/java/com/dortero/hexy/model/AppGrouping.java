/*
 * Sorts apps into color categories by classifying their launcher icons. ColorAppGrouping does all
 * classification, cache loading and saving on one background thread. Results go into a concurrent
 * map keyed by component, which group() may read from other threads. Each change to that map bumps
 * a counter published through a BehaviorSubject, so listeners know to regroup. Results persist to
 * an Avro file, so unchanged apps are not reclassified on the next start.
 */
package com.dortero.hexy.model;

import android.content.ComponentName;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dortero.hexy.Util;
import com.dortero.hexy.model.avro.ColorCategory;
import com.dortero.hexy.model.avro.ColorModel;
import com.dortero.hexy.view.IconLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

/**
 * Groups apps by category
 */
public abstract class AppGrouping {

    /**
     * Apps with no known color, or a color outside the classifier's categories, land in this
     * bucket.
     */
    public static final ColorCategory DEFAULT_CATEGORY = ColorCategory.MULTIPLE;

    /**
     * @return list of categories and the list of apps belonging to each category
     */
    public abstract Map<ColorCategory, List<AppInfo>> group(List<AppInfo> apps);
    
    /**
     * @return an incrementing number that increments when the group changes
     */
    public abstract Observable<Integer> sequenceNumber();
    
    public static class ColorAppGrouping extends AppGrouping {

        private final ColorClassifier mClassifier;
        private final Scheduler mScheduler;
        private final File mCacheFile;
        private final IconLoader mLoader;
        /**
         * Holds no value until the first onUpdate; after that, new subscribers get the latest
         * count at once.
         */
        private final BehaviorSubject<Integer> mSequenceNumber;
        
        /**
         * Not final because load swaps in a freshly read map; it is written only on mScheduler's
         * thread.
         */
        private ConcurrentHashMap<ComponentName, ColorModel> mIconColors;     
        /**
         * Touched only on mScheduler's thread; zero means no update has been published yet.
         */
        private int mSequence;

        public ColorAppGrouping(File cacheFile, IconLoader iconLoader, Observable<Collection<AppInfo>> packageNames) {
            mClassifier = ColorClassifier.createCustom();
            // A single-thread executor makes load, updatePackages and save run one at a time and
            // in order.
            mScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("AppGrouping-%d").build()));
            mSequenceNumber = BehaviorSubject.create();
            mSequence = 0;

            mCacheFile = cacheFile;
            mLoader = iconLoader;
            mIconColors = new ConcurrentHashMap<>();
            
            /* init mIconColors on background thread before starting to respond to updates */
            Observable.just(null).observeOn(mScheduler).subscribe(new Action1<Object>() {
                @Override
                public void call(Object ignored) {
                    // A cache read successfully is published at once, so listeners can group with
                    // cached colors before any reclassification.
                    if (load()) {
                        onUpdate();
                    }

                    // Subscribing only here means no package list is processed until the cache has
                    // been loaded.
                    packageNames.observeOn(mScheduler).subscribe(new Action1<Collection<AppInfo>>() {
                        @Override
                        public void call(Collection<AppInfo> apps) {
                            updatePackages(apps);
                        }
                    });
                }
            });
        }
                
        private void onUpdate() {
            mSequenceNumber.onNext(++mSequence);
        }
        
        /**
         * This value is stored in each ColorModel and compared in updatePackages. For example,
         * with id 2 entries are stored with 15, and changing the offset makes every cached entry
         * stale, forcing reclassification.
         */
        private int classifierId() {
            return mClassifier.id + 13; // TODO is this how we're meant to uniquely identify revisions to the icon classifier??
        }

        @Override
        public Map<ColorCategory, List<AppInfo>> group(List<AppInfo> apps) {
            Map<ColorCategory, List<AppInfo>> ret = new HashMap<>();

            // Every classifier category is pre-filled with an empty list, so the result includes
            // categories that receive no apps.
            for (ColorCategory category : mClassifier.categories()) {
                ret.put(category, new ArrayList<AppInfo>());
            }

            for (AppInfo app : apps) {
                ColorModel iconColor = mIconColors.get(app.component);
                ColorCategory classification = iconColor != null ? iconColor.getColor() : null;
                // A missing color gives a null classification; no key is null, so such an app goes
                // to DEFAULT_CATEGORY.
                List<AppInfo> appsInClass = ret.containsKey(classification) ? ret.get(classification) : ret.get(AppGrouping.DEFAULT_CATEGORY);
                appsInClass.add(app);
            }

            return ret;
        }

        @Override
        public Observable<Integer> sequenceNumber() {
            return mSequenceNumber;
        }
        
        /**
         * Reclassifies an app only if it has no cached entry, if it was updated after the entry
         * was made, or if the entry came from another classifier id. For example, a cached time of
         * 100 against an app time of 120 reclassifies; equal times with a matching id skip.
         */
        private void updatePackages(Collection<AppInfo> apps) {
            Util.assertNotOnUIThread();

            boolean updated = false;

            for (AppInfo app : apps) {
                ColorModel oldModel = mIconColors.get(app.component);

                if (oldModel != null
                    && oldModel.getLastUpdateTime() >= app.lastUpdateTime
                    && oldModel.getClassifierId().equals(classifierId())) {
                    continue;
                }

                // Loads the icon, converts it to a bitmap and classifies it; this is the costly
                // step the cache avoids.
                ColorCategory classColor = mClassifier.classify(ColorClassifier.toBitmap(mLoader.get(app.component)));
                mIconColors.put(app.component, new ColorModel(app.component.getPackageName(), app.component.getClassName(), classColor, classifierId(), app.lastUpdateTime));
                updated = true;
            }

            // mSequence == 0 forces a first emission even when nothing changed. For example, with
            // no cache file and an empty app list, this still publishes 1 and writes an empty
            // cache file.
            if (updated || mSequence == 0) {
                onUpdate();
                // The whole map is rewritten on each save, not only the changed entries.
                save();
            }
        }

        /**
         * Returns true only when the whole file was read. If the read fails, the current map is
         * kept and the failure is reported in debug builds.
         */
        private boolean load() {
            Util.assertNotOnUIThread();

            boolean updated = false;

            if (mCacheFile.exists()) {
                try {
                    DataFileReader<ColorModel> modelReader = new DataFileReader<>(mCacheFile, new SpecificDatumReader<ColorModel>(ColorModel.getClassSchema()));
                    try {
                        ConcurrentHashMap<ComponentName, ColorModel> loadedMap = new ConcurrentHashMap<>();
                        while(modelReader.hasNext()) {
                            ColorModel colorModel = modelReader.next();
                            // The key is rebuilt from the stored package and activity names, so it
                            // matches the app.component lookups elsewhere.
                            loadedMap.put(new ComponentName(colorModel.getPackageName(), colorModel.getActivityName()), colorModel);
                        }

                        // The map is swapped in only after a complete read, so a partly read file
                        // never replaces it.
                        mIconColors = loadedMap;
                        updated = true;
                    } finally {
                        modelReader.close();
                    }
                } catch (IOException | AvroRuntimeException e) {
                    Util.failInDebug(new Exception("Failed to read model from " + mCacheFile, e));
                }
            } else {
                // Returns false here, and the first updatePackages call then publishes, because
                // mSequence is still 0.
                mIconColors = new ConcurrentHashMap<>();
            }
            
            return updated;
        }

        private void save() {
            Util.assertNotOnUIThread();

            try {
                DataFileWriter<ColorModel> modelWriter = new DataFileWriter<>(new SpecificDatumWriter<ColorModel>());
                try {
                    mCacheFile.getParentFile().mkdirs();
                    // Starts a new file with the schema header, replacing any earlier contents.
                    modelWriter.create(ColorModel.getClassSchema(), mCacheFile);

                    for (ColorModel m : mIconColors.values()) {
                        modelWriter.append(m);
                    }
                } finally {
                    modelWriter.close();
                }
            } catch (IOException e) {
                Util.failInDebug(new Exception("Failed to write model to " + mCacheFile, e));
            }
        }
    }

}
