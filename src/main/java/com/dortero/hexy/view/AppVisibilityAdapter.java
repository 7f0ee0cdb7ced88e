/*
 * Recycler adapter that shows each installed app with a switch and is fed by an observable of app
 * collections. Each emission, and each call to refreshHiddenStatesOnly, builds a list that pairs
 * every app with the boolean stored under its package name in the "hidden-apps" preferences.
 * setDataset then removes this app's own package, sorts by name ignoring case and redraws.
 * Flipping a switch saves the new visibility through App and shows a snackbar anchored on the
 * list.
 */
package com.dortero.hexy.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dortero.hexy.App;
import com.dortero.hexy.R;
import com.dortero.hexy.Util;
import com.dortero.hexy.model.AppInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import rx.Observer;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class AppVisibilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Observer<Collection<AppInfo>> {
    /**
     * Used for its context when reading preferences, and as the snackbar anchor.
     */
    private RecyclerView recyclerView;
    /**
     * Each pair holds an app and its stored hidden flag; the list is kept sorted by name, with
     * this app's own package left out.
     */
    private List<Pair<AppInfo, Boolean>> dataset;

    public AppVisibilityAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        dataset = new ArrayList<>();
    }

    @Override public void onCompleted() {
        // Do nothing
    }

    @Override public void onError(Throwable e) {
        Util.fail(e);
    }

    @Override public void onNext(Collection<AppInfo> appInfos) {
        refreshAppList(appInfos);
    }

    // Re-reads the hidden states of the current list and redraws it
    public void refreshHiddenStatesOnly() {
        // Before the first app list arrives there is nothing to refresh, so the call does nothing.
        if (dataset.size() > 0) {
            // Copies the current apps so that setDataset receives a separate list.
            List<Pair<AppInfo, Boolean>> appHiddenStates = new ArrayList<>();
            SharedPreferences sp = recyclerView.getContext().getSharedPreferences(App.HIDDEN_APPS_SP_NAME, Context.MODE_PRIVATE);
            for (Pair<AppInfo, Boolean> item : dataset) {
                // Apps without a stored entry default to not hidden.
                appHiddenStates.add(new Pair<AppInfo, Boolean>(item.first, sp.getBoolean(item.first.component.getPackageName(), false)));
            }
            setDataset(appHiddenStates);
        }
    }

    private void refreshAppList(Collection<AppInfo> appInfos) {
        List<Pair<AppInfo, Boolean>> appHiddenStates = new ArrayList<>();
        SharedPreferences sp = recyclerView.getContext().getSharedPreferences(App.HIDDEN_APPS_SP_NAME, Context.MODE_PRIVATE);
        for (AppInfo appInfo : appInfos) {
            appHiddenStates.add(new Pair<AppInfo, Boolean>(appInfo, sp.getBoolean(appInfo.component.getPackageName(), false)));
        }
        setDataset(appHiddenStates);
    }

    private void setDataset(List<Pair<AppInfo, Boolean>> appHiddenStates) {
        // The argument must be a different list from dataset, otherwise clearing here would empty
        // it before the copy below.
        dataset.clear();
        // Remove this app from the list
        for (ListIterator<Pair<AppInfo, Boolean>> iter = appHiddenStates.listIterator(); iter.hasNext(); ) {
            Pair<AppInfo, Boolean> appHiddenState = iter.next();
            if ("com.dortero.hexy".equals(appHiddenState.first.component.getPackageName())) {
                iter.remove();
            }
        }
        // Now sort the list and redraw
        Collections.sort(appHiddenStates, new Comparator<Pair<AppInfo, Boolean>>() {
            @Override public int compare(Pair<AppInfo, Boolean> item1, Pair<AppInfo, Boolean> item2) {
                // Lowercasing both names makes the order ignore case; for example "apple" sorts
                // before "Zebra".
                return item1.first.name.toLowerCase().compareTo(item2.first.name.toLowerCase());
            }
        });
        dataset.addAll(appHiddenStates);
        notifyDataSetChanged();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout rowLayout = (LinearLayout) inflateLayout(parent, R.layout.app_visibility_row);

        // Set the font on the row label directly.
        TextView appName = (TextView) rowLayout.findViewById(R.id.app_name_label);
        // The typeface is loaded once for each created row rather than on each bind.
        appName.setTypeface(TypefaceUtils.load(parent.getContext().getAssets(), App.FONT_LIGHT));

        return new RowViewHolder(rowLayout);
    }

    private View inflateLayout(ViewGroup parent, int resourceId) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(resourceId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppInfo appInfo = dataset.get(position).first;

        // get element from your dataset at this position
        // replace the contents of the view with that element
        RowViewHolder rowHolder = ((RowViewHolder) holder);
        TextView text = rowHolder.appNameView;
        text.setText(appInfo.name.trim());

        boolean isHidden = dataset.get(position).second;
        final Switch isVisibleSwitch = rowHolder.isVisibleSwitch;

        // The listener is removed before the state is set, so this change does not fire the
        // listener left from the row's previous binding and save a visibility for a different app.
        isVisibleSwitch.setOnCheckedChangeListener(null);
        // A switch that is on means the app is visible, the opposite of the stored hidden flag.
        isVisibleSwitch.setChecked(!isHidden);
        isVisibleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is passed as the visibility, so on saves the app as visible and off
                // saves it as hidden.
                AppVisibilityAdapter.setNewAppVisibility(recyclerView, appInfo, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    private static void setNewAppVisibility(RecyclerView recyclerView, AppInfo appInfo, boolean isChecked) {
        App.saveIsAppVisibleState(recyclerView.getContext(), appInfo.component.getPackageName(), isChecked);
        showSnackBarForNewVisibilityState(recyclerView, appInfo.name, isChecked);
    }

    private static void showSnackBarForNewVisibilityState(View recyclerView, String applicationName, boolean isVisible) {
        // For example, hiding an app named Maps gives "Maps is now hidden".
        String snackBarText = String.format("%s is now %s", applicationName, isVisible ? "visible" : "hidden");
        Snackbar.make(recyclerView, snackBarText, Snackbar.LENGTH_SHORT).show();
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rowLayout;
        public TextView appNameView;
        public Switch isVisibleSwitch;
        public RowViewHolder(LinearLayout rowLayout) {
            super(rowLayout);
            this.rowLayout = rowLayout;
            appNameView = (TextView) rowLayout.findViewById(R.id.app_name_label);
            isVisibleSwitch = (Switch) rowLayout.findViewById(R.id.app_visibility_switch);
        }
    }
}
