/*
 * Runs the launcher's home screen: text typed in the filter box feeds app().filterText(), the
 * resulting predictions fill a RecyclerView whose adapter is chosen by layout type, and pressing
 * go launches the first predicted app. The layout toggle switches between the default and
 * alphabetical adapters by pushing a type into app().layoutType(). Changes in the window's visible
 * frame shift the layout by the keyboard's height. Most user actions are reported as UI events
 * through app().ui() before they take effect, and onStop clears the filter and keyboard offset so
 * the screen starts fresh.
 */
package com.dortero.hexy.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import com.dortero.avro.telemetry.hexy.UI;
import com.dortero.avro.telemetry.hexy.UIEventType;
import com.dortero.hexy.R;
import com.dortero.hexy.Util;
import com.dortero.hexy.model.AdapterSwitcher;
import com.dortero.hexy.model.AlphaHexViewAdapter;
import com.dortero.hexy.model.AppInfo;
import com.dortero.hexy.model.AppPredictor;
import com.dortero.hexy.model.DefaultHexViewAdapter;
import com.dortero.hexy.view.layout.HexViewLayoutManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Home extends BaseActivity {
  /**
   * Intent action used both to decide whether the voice button is shown and as the activity that
   * button starts.
   */
  public static final String ACTION_VOICE_ASSIST =
      "android.intent.action.VOICE_ASSIST";

  @InjectView(R.id.app_layout_toggle)
  protected LayoutToggleButton mLayoutToggle;
  @InjectView(R.id.recycler_view)
  protected RecyclerView mRecyclerView;
  @InjectView(R.id.app_filter_text)
  protected TelemetryEditText mAppFilterText;
  @InjectView(R.id.button_widgets)
  protected ImageButton mWidgetsButton;
  @InjectView(R.id.clear)
  protected View mClearView;
  @InjectView(R.id.voice)
  protected View mVoiceView;
  /**
   * Created in onCreate; its keyboard offset, home offset and screen reset are driven from several
   * callbacks below.
   */
  private HexViewLayoutManager mLayoutManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is in place before super.onCreate, because the injected views are used straight
    // after that call and Home binds none itself.
    setContentView(R.layout.activity_home);
    super.onCreate(savedInstanceState);

    Context appContext = getApplicationContext();

    // Lets content draw behind the system bars while keeping insets stable; in portrait the layout
    // also extends under the navigation bar.
    int uiOptions =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    if (getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT) {
      uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    }

    getWindow().getDecorView().setSystemUiVisibility(uiOptions);

    // Each filter text stat is forwarded into the app's filter stream, which drives the
    // predictions subscribed to below.
    addSubscription(mAppFilterText.textStats().subscribe(app().filterText()));

    mLayoutManager = new HexViewLayoutManager();
    mRecyclerView.setLayoutManager(mLayoutManager);

    // One adapter is registered per request type, and predictions reach the switcher on the main
    // thread.
    AdapterSwitcher adapterSwitcher = new AdapterSwitcher(mRecyclerView);
    adapterSwitcher.addAdapter(
        AppPredictor.UpdateRequest.Type.DEFAULT,
        new DefaultHexViewAdapter(appContext));
    adapterSwitcher.addAdapter(
        AppPredictor.UpdateRequest.Type.ALPHABETICAL,
        new AlphaHexViewAdapter(appContext));
    addSubscription(app().predictions()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adapterSwitcher));

    // Pressing "go" in the filter text launches the top prediction
    TopPredictionSelector topPredictionSelector = new TopPredictionSelector();
    addSubscription(app().predictions().subscribe(topPredictionSelector));
    mAppFilterText.setOnEditorActionListener(topPredictionSelector);

    addSubscription(new KeyboardLayoutResizeMonitor(mWidgetsButton)
        .onGlobalLayoutChange()
        .subscribe(new Action1<Rect>() {
          // Starts empty, so the first frame seen always counts as a change and, with a bottom
          // above zero, sets the offset to 0.
          private Rect prevRect = new Rect();

          @Override
          public void call(Rect rect) {
            // Offset the layout by the keyboard height when the visible frame shrinks
            if (!rect.equals(prevRect)) {
              // Example: with a layout height of 1800 and the frame bottom dropping from 1800 to
              // 1100, the offset becomes 700; when the bottom rises or stays the same the offset
              // goes back to 0.
              mLayoutManager.setKeyboardOffset(
                  prevRect.bottom > rect.bottom
                      ? mLayoutManager.getHeight() - rect.bottom
                      : 0
              );

              mLayoutManager.requestLayout();
              // A copy is kept so the next comparison is against this frame's values.
              prevRect = new Rect(rect);
            }
          }
        })
    );
  }

  @Override
  public void onStart() {
    super.onStart();
    // The filter box may already hold text when the activity returns, so the clear and voice
    // buttons are synced here rather than waiting for a text change.
    setClearVisible(mAppFilterText.length() > 0);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Leaving the screen resets the filter text and removes any keyboard offset, so the grid is
    // unshifted on return.
    mAppFilterText.resetFilter();
    mLayoutManager.setKeyboardOffset(0);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Scroll back to the home position unless the activity was just brought to front
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=
        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
      // The event is sent before scrolling; the home offset's x and y are used as a relative
      // scroll distance.
      app().ui().onNext(app().createUIEvent(UI.HOME_TO_CENTER, UIEventType.PRESS));
      Point offset = mLayoutManager.getHomeOffset();
      mRecyclerView.smoothScrollBy(offset.x, offset.y);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // We are "home" so do nothing on back press
        return true;
      default:
        // Every other key keeps its normal handling.
        return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Clear and voice take turns: with text, clear shows and voice hides; with no text, clear hides
   * and voice shows only if some activity resolves ACTION_VOICE_ASSIST, so an empty query result
   * hides it.
   */
  private void setClearVisible(boolean visible) {
    if (visible) {
      mClearView.setVisibility(View.VISIBLE);
      mVoiceView.setVisibility(View.GONE);
    } else {
      mClearView.setVisibility(View.GONE);
      boolean voiceEnabled = !getPackageManager()
          .queryIntentActivities(new Intent(ACTION_VOICE_ASSIST), 0)
          .isEmpty();
      mVoiceView.setVisibility(voiceEnabled ? View.VISIBLE : View.GONE);
    }
  }

  @OnClick(R.id.clear)
  protected void onClearClick() {
    app().ui().onNext(app().createUIEvent(UI.SEARCH_CLEAR_BUTTON, UIEventType.PRESS));
    // Setting null empties the field, which fires onFilterChange and so resets the screen and
    // swaps clear for voice.
    mAppFilterText.setText(null);
  }

  @OnTextChanged(R.id.app_filter_text)
  protected void onFilterChange() {
    // Each edit resets the layout manager's screen before the buttons are synced to the new text
    // length.
    mLayoutManager.resetScreen();
    setClearVisible(mAppFilterText.getText().length() > 0);
  }

  @OnClick(R.id.button_widgets)
  protected void onWidgetsClick() {
    app().ui().onNext(app().createUIEvent(UI.WIDGET_DRAWER_BUTTON, UIEventType.PRESS));
    Intent intent = new Intent(getApplicationContext(), WidgetDrawer.class);
    startActivity(intent);
  }

  @OnClick(R.id.app_layout_toggle)
  protected void onToggleClick() {
    // A checked toggle means alphabetical and unchecked means the default ordering; the chosen
    // type is pushed to app().layoutType().
    mLayoutManager.resetScreen();
    app().ui().onNext(app().createUIEvent(UI.APP_GRID_TOGGLE, UIEventType.PRESS));
    app().layoutType().onNext(mLayoutToggle.isChecked()
        ? AppPredictor.UpdateRequest.Type.ALPHABETICAL
        : AppPredictor.UpdateRequest.Type.DEFAULT);
  }

  @OnLongClick(R.id.app_layout_toggle)
  protected boolean onToggleLongClick() {
    app().ui().onNext(app().createUIEvent(UI.APP_GRID_TOGGLE, UIEventType.LONG_PRESS));
    // Offers a chooser of every home activity so another launcher can be picked; returning true
    // consumes the long press so no click follows it.
    Intent selector = new Intent(Intent.ACTION_MAIN);
    selector.addCategory(Intent.CATEGORY_HOME);
    startActivity(Intent.createChooser(selector, "Home"));
    return true;
  }

  @OnClick(R.id.voice)
  protected void onVoiceClick() {
    app().ui().onNext(app().createUIEvent(
        UI.VOICE_SEARCH_BUTTON, UIEventType.PRESS));
    try {
      // If no activity handles the action, the exception is passed to Util.failInDebug instead of
      // leaving this method.
      startActivity(new Intent(ACTION_VOICE_ASSIST));
    } catch (ActivityNotFoundException e) {
      Util.failInDebug(e);
    }
  }

  /**
   * Remembers the latest prediction layout and, when the keyboard's go action fires, launches that
   * layout's first app.
   */
  private class TopPredictionSelector
      extends Util.SafeObserver<AppPredictor.Layout>
      implements TextView.OnEditorActionListener {

    /**
     * Starts as EMPTY so onEditorAction has a layout to read even before any prediction arrives.
     */
    private AppPredictor.Layout mLastLayout = AppPredictor.Layout.EMPTY;

    @Override
    public void onNext(AppPredictor.Layout layout) {
      mLastLayout = layout;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean consumed = false;
      // Launches only for the go action and only when the first group holds at least one app; any
      // other action, or empty predictions, returns false so the editor's default handling runs.
      if (actionId == EditorInfo.IME_ACTION_GO &&
          !mLastLayout.groups.isEmpty() &&
          !mLastLayout.groups.get(0).apps.isEmpty()) {

        AppInfo top = mLastLayout.groups.get(0).apps.get(0);
        // The request names the top app's component, the app grid as source, position 0 and the
        // filter that produced this layout.
        app().requestLaunch().onNext(
            app().createAppOpenRequest(
                top.component,
                UI.APP_GRID,
                0,
                mLastLayout.request.filter
            ));
        consumed = true;
      }
      return consumed;
    }
  }

}
