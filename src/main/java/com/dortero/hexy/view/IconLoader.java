/*
 * Loads activity icons through two caches: a strong cache of up to 64 icons in front of a
 * soft-valued cache whose entries the garbage collector may reclaim, which in turn asks the
 * PackageManager. get blocks and must run off the UI thread; load returns a cached icon at once or
 * fetches it on a two-thread pool.
 */
package com.dortero.hexy.view;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dortero.hexy.Util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IconLoader {

	private final Scheduler mPool;

	private final PackageManager mPackageManager;
  private final LoadingCache<ComponentName, Drawable> mHard;

  public IconLoader(PackageManager pm) {
		// At most two icons are fetched at once; the threads are named icon-loader-0,
		// icon-loader-1 and so on.
		mPool = Schedulers.from(
        Executors.newFixedThreadPool(2, new ThreadFactoryBuilder()
                .setNameFormat("icon-loader-%d")
                .build()));
		mPackageManager = pm;
		mHard = CacheBuilder.newBuilder()
        .maximumSize(64)
        .build(new HardCache());
	}

  public Drawable get(final ComponentName component) {
    Util.assertNotOnUIThread();

    Drawable icon;
    try {
      icon = mHard.get(component);
    } catch (ExecutionException e) {
      Util.failInDebug(e);
      // A lookup failure, such as an unknown component, yields a fully transparent drawable
      // instead of an exception.
      icon = new ColorDrawable(Color.TRANSPARENT);
    }
    return icon;
  }

  public Observable<Drawable> load(final ComponentName component) {
    Drawable cached = mHard.getIfPresent(component);
    Observable<Drawable> observable;
    if (cached != null) {
      // A strong-cache hit is emitted right away on the subscriber's thread, with no thread
      // switch.
      observable = Observable.just(cached);
    } else {
      // The null item only triggers the work; observeOn moves the blocking get onto the pool.
      observable = Observable.just(null)
          .observeOn(mPool)
          .map(new Func1<Object, Drawable>() {
            @Override
            public Drawable call(Object o) {
              return get(component);
            }
          });
    }
    return observable;
  }

  private class HardCache extends CacheLoader<ComponentName, Drawable> {

    // soft cache avoids reloading icons from apk
    private final LoadingCache<ComponentName, Drawable> mSoft;

    private HardCache() {
      mSoft = CacheBuilder.newBuilder()
          .softValues()
          .build(new CacheLoader<ComponentName, Drawable>() {
            @Override
            public Drawable load(ComponentName component)
                throws PackageManager.NameNotFoundException {
              return mPackageManager.getActivityIcon(component);
            }
          });
    }

    /**
     * Icons evicted from the strong cache are refilled from the soft cache while its value
     * survives, and reach the PackageManager only once that value was reclaimed.
     */
    @Override
    public Drawable load(ComponentName component) throws ExecutionException {
      return mSoft.get(component);
    }
  }
}
