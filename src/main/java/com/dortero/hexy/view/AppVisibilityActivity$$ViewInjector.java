/*
 * Binds the activity's required RecyclerView field by id from the given source, with the finder
 * failing if the view is absent; reset sets the field back to null.
 */
package com.dortero.hexy.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dortero.hexy.R;

public class AppVisibilityActivity$$ViewInjector implements ButterKnife.Injector<com.dortero.hexy.view.AppVisibilityActivity> {
  @Override public void inject(ButterKnife.Finder finder, final com.dortero.hexy.view.AppVisibilityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apps_visibility_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  @Override public void reset(com.dortero.hexy.view.AppVisibilityActivity target) {
    target.mRecyclerView = null;
  }
}
