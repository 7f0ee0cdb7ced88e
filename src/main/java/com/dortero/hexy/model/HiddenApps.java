/*
 * Keeps the set of package names marked hidden and publishes a counter that rises by one after
 * each change, so observers of sequenceNumber() know when to re-read contains() or size(). The
 * constructor seeds the set from a map of package name to boolean and emits once. Each later
 * setIsAppHidden call updates the set first and then emits.
 */
package com.dortero.hexy.model;

import java.util.HashSet;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class HiddenApps {

    public abstract Observable<Integer> sequenceNumber();

    public abstract void setIsAppHidden(String packageName, boolean isAppHidden);

    public abstract boolean contains(String packageName);

    public abstract int size();

    public static class HiddenAppsObservable extends HiddenApps {
        /**
         * BehaviorSubject replays its latest value to each new subscriber, so an observer that
         * subscribes late still gets the current sequence at once.
         */
        private final BehaviorSubject<Integer> mSequenceNumber = BehaviorSubject.create();
        private int mSequence = 0;

        private HashSet<String> hiddenPackageNames = new HashSet<>();

        public HiddenAppsObservable(Map<String, ?> nameMap) {
            initialise(nameMap);
        }

        @Override
        public Observable<Integer> sequenceNumber() {
            return mSequenceNumber;
        }

        @Override
        public void setIsAppHidden(String packageName, boolean isAppHidden) {
            setIsAppHiddenNoUpdate(packageName, isAppHidden);
            // Emits even when the call left the set unchanged, for example when hiding a package
            // that is already hidden.
            onUpdate();
        }

        private void setIsAppHiddenNoUpdate(String packageName, boolean isAppHidden) {
            if (isAppHidden) {
                hiddenPackageNames.add(packageName);
            } else {
                hiddenPackageNames.remove(packageName);
            }
        }

        @Override
        public final boolean contains(String packageName) {
            return hiddenPackageNames.contains(packageName);
        }

        @Override
        public final int size() {
            return hiddenPackageNames.size();
        }

        private void initialise(Map<String, ?> nameMap) {
            for (Map.Entry<String, ?> entry : nameMap.entrySet()) {
                // Each map value is unboxed as a boolean, so a null value throws
                // NullPointerException and a non-Boolean value throws ClassCastException.
                setIsAppHiddenNoUpdate(entry.getKey(), (boolean) entry.getValue());
            }
            onUpdate();
        }

        private void onUpdate() {
            mSequenceNumber.onNext(++mSequence);
        }
    }
}
