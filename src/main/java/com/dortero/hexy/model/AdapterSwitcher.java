/*
 * Routes each incoming layout to the adapter registered for the layout's request type. The adapter
 * gets the layout first and is only then installed on the RecyclerView, so it is attached already
 * holding the new items. Layouts whose type has no adapter are dropped, and stream errors go to
 * Util.fail.
 */
package com.dortero.hexy.model;

import android.support.v7.widget.RecyclerView;

import com.google.common.collect.Maps;
import com.dortero.hexy.Util;

import java.util.Map;

import rx.Observer;

public class AdapterSwitcher implements Observer<AppPredictor.Layout> {

    private final Map<AppPredictor.UpdateRequest.Type, HexViewAdapter> mAdapters = Maps.newHashMap();
    private final RecyclerView mRecyclerView;

    public AdapterSwitcher(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Registering a second adapter for the same type replaces the first.
     */
    public void addAdapter(AppPredictor.UpdateRequest.Type forType, HexViewAdapter adapter) {
        mAdapters.put(forType, adapter);
    }

    @Override
    public void onNext(AppPredictor.Layout layout) {
        HexViewAdapter targetAdapter = mAdapters.get(layout.request.type);
        if (targetAdapter != null) {
            targetAdapter.onNewLayout(layout);
            mRecyclerView.setAdapter(targetAdapter);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Util.fail(e);
    }
}
