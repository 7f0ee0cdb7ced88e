/*
 * Settings screen that lists installed apps, each with a visibility switch, plus a menu action
 * that resets all hidden apps. The adapter rebuilds its whole list from each emission of the app
 * list stream. Each emission of the hidden-apps stream only re-reads the stored hidden flags for
 * the apps already listed. Both subscriptions observe on the main thread because they change the
 * adapter, and the base class holds them until onDestroy.
 */
package com.dortero.hexy.view;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dortero.hexy.App;
import com.dortero.hexy.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AppVisibilityActivity extends BaseActionBarActivity {
    @InjectView(R.id.apps_visibility_list) RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AppVisibilityAdapter mAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_visibility);
        ButterKnife.inject(this);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps the list view so it can read preferences from its context and anchor
        // its snackbars on it.
        mAdapter = new AppVisibilityAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        addSubscription(app().apps()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mAdapter));
        addSubscription(app().hiddenApps()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Integer>() {
                // The emitted value is ignored; any emission triggers a refresh.
                @Override public void call(Integer integer) {
                    mAdapter.refreshHiddenStatesOnly();
                }
            }));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_reset:
                handled = true;

                App.resetAllHiddenApps(mRecyclerView.getContext());

                String snackBarText = getString(R.string.reset_all_apps_notification);
                Snackbar.make(mRecyclerView, snackBarText, Snackbar.LENGTH_SHORT).show();
                break;
        }
        // Unhandled items return false so the framework can process them.
        return handled;
    }
}
