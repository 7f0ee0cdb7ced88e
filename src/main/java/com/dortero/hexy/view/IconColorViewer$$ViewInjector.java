/*
 * Binds IconColorViewer's spinner, icon list and latency text by id, and clears them again in
 * reset; no listeners are set here, because the spinner listener is attached in the activity
 * itself.
 */
package com.dortero.hexy.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortero.hexy.R;

public class IconColorViewer$$ViewInjector implements ButterKnife.Injector<IconColorViewer> {
  @Override public void inject(ButterKnife.Finder finder, IconColorViewer target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_color_algorithm, "field 'mSpinner'");
    target.mSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.icons_layout, "field 'mIconsLayout'");
    target.mIconsLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.algorithm_latency_text, "field 'mLatencyText'");
    target.mLatencyText = (TextView) view;
  }

  /**
   * Nulls the same three fields inject set, releasing the views.
   */
  @Override public void reset(IconColorViewer target) {
    target.mSpinner = null;
    target.mIconsLayout = null;
    target.mLatencyText = null;
  }
}
