/*
 * Binds WidgetDrawer's three views by resource id and connects the container and edit switch to
 * the activity's handler methods; reset clears the bound view fields. findRequiredView fails with
 * the quoted field and method description when a view is missing from the layout.
 */
package com.dortero.hexy.view;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortero.hexy.R;

public class WidgetDrawer$$ViewInjector implements ButterKnife.Injector<WidgetDrawer> {
  @Override public void inject(ButterKnife.Finder finder, final WidgetDrawer target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_widget_picker, "field 'mPickerButton'");
    target.mPickerButton = (Button) view;
    view = finder.findRequiredView(source, R.id.widgets_container, "field 'mWidgetsContainer', method 'onClickWidgetContainer', and method 'onLongClickWidgetContainer'");
    target.mWidgetsContainer = (AbsoluteLayout) view;
    // The debouncing listener drops a click that arrives in quick succession after another one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickWidgetContainer();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.onLongClickWidgetContainer();
        }
      });
    // The switch gets two listeners. A touch fires both onEditCheck and onEditClick, while
    // setChecked from code fires only onEditCheck, so only user presses are logged as telemetry.
    view = finder.findRequiredView(source, R.id.switch_edit, "field 'mEditSwitch', method 'onEditCheck', and method 'onEditClick'");
    target.mEditSwitch = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onEditCheck(p1);
        }
      });
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEditClick();
        }
      });
  }

  @Override public void reset(WidgetDrawer target) {
    target.mPickerButton = null;
    target.mWidgetsContainer = null;
    target.mEditSwitch = null;
  }
}
