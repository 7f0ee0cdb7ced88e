/*
 * Binds Home's views and listeners: inject looks up each view by id in source, casts it into the
 * matching Home field and routes its events to Home's handler methods, and reset drops those field
 * references. Each description string names the field and methods bound, for the error ButterKnife
 * raises when a required view is absent.
 */
package com.dortero.hexy.view;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortero.hexy.R;

public class Home$$ViewInjector implements ButterKnife.Injector<Home> {
  @Override public void inject(ButterKnife.Finder finder, final Home target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_layout_toggle, "field 'mLayoutToggle', method 'onToggleClick', and method 'onToggleLongClick'");
    target.mLayoutToggle = (LayoutToggleButton) view;
    // ButterKnife's debouncing listener collapses rapid repeat clicks, so a quick double tap runs
    // onToggleClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onToggleClick();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          // The handler's return decides whether the long press is consumed; Home returns true, so
          // no click follows it.
          return target.onToggleLongClick();
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.app_filter_text, "field 'mAppFilterText' and method 'onFilterChange'");
    target.mAppFilterText = (TelemetryEditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged is forwarded, so onFilterChange runs once per text change, including
        // the one made by setText(null).
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.onFilterChange();
        }

        @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }

        @Override public void afterTextChanged(
          Editable p0
        ) {
        }
      }
    );
    view = finder.findRequiredView(source, R.id.button_widgets, "field 'mWidgetsButton' and method 'onWidgetsClick'");
    target.mWidgetsButton = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWidgetsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.clear, "field 'mClearView' and method 'onClearClick'");
    target.mClearView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearClick();
        }
      });
    view = finder.findRequiredView(source, R.id.voice, "field 'mVoiceView' and method 'onVoiceClick'");
    target.mVoiceView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onVoiceClick();
        }
      });
  }

  /**
   * Nulls each bound field so the activity no longer holds its views; the listeners set in inject
   * stay on the views.
   */
  @Override public void reset(Home target) {
    target.mLayoutToggle = null;
    target.mRecyclerView = null;
    target.mAppFilterText = null;
    target.mWidgetsButton = null;
    target.mClearView = null;
    target.mVoiceView = null;
  }
}
