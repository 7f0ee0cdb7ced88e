/*
 * Shows how a chosen color classifier sorts the icons of each app from app().apps() into color
 * categories, and how long each classification takes. The spinner's selection is turned into a
 * stream and combined with the app list; each new pair rebuilds the screen with one row per
 * category, headed by a swatch of that category's color. Icons then load one by one, are
 * classified and timed on the main thread, and are appended to the row of the category they were
 * given while a running latency summary is updated.
 */
package com.dortero.hexy.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dortero.hexy.R;
import com.dortero.hexy.Util;
import com.dortero.hexy.model.AppInfo;
import com.dortero.hexy.model.ColorClassifier;
import com.dortero.hexy.model.avro.ColorCategory;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.events.OnItemClickEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class IconColorViewer extends BaseActionBarActivity {

  /**
   * Bridges the spinner's selection callback into a stream; as a PublishSubject it passes on only
   * selections made after requests is subscribed.
   */
  private final PublishSubject<OnItemClickEvent> mSpinnerSelection =
      PublishSubject.create();

  /**
   * Wraps each selection as an OnItemClickEvent so the parent and position can be read later;
   * clearing the selection emits nothing.
   */
  private final AdapterView.OnItemSelectedListener mSpinnerSelectionListener =
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
            AdapterView<?> parent, View view, int position, long id) {
          mSpinnerSelection.onNext(
              new OnItemClickEvent(parent, view, position, id)
          );
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
      };
  /**
   * Replaced on each reset so the statistics cover only the current classifier and app list.
   */
  private LatencyMeasure mLatency = new LatencyMeasure();
  /**
   * Holds the current run's icon loads; each reset, and the activity's end, unsubscribes the
   * previous run's, so their icons and timings stay out of the new run.
   */
  private final SerialSubscription mIconLoads = new SerialSubscription();
  @InjectView(R.id.spinner_color_algorithm) Spinner mSpinner;
  @InjectView(R.id.icons_layout) LinearLayout mIconsLayout;
  @InjectView(R.id.algorithm_latency_text) TextView mLatencyText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_icon_color_viewer);
    ButterKnife.inject(this);

    mSpinner.setAdapter(new BaseAdapter() {

      // The three classifiers offered; their order here is the spinner's order.
      private final List<ColorClassifier> mClassifiers = Arrays.asList(
          ColorClassifier.createCustom(),
          ColorClassifier.createPalette(),
          ColorClassifier.createBoring()
      );

      @Override
      public int getCount() {
        return mClassifiers.size();
      }

      @Override
      public Object getItem(int i) {
        return mClassifiers.get(i);
      }

      @Override
      public long getItemId(int i) {
        return mClassifiers.get(i).id;
      }

      @Override
      public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = new TextView(IconColorViewer.this);
        // The label is the simple name of the classifier's runtime class.
        textView.setText(mClassifiers.get(i).getClass().getSimpleName());
        textView.setPadding(20, 20, 20, 20);
        return textView;
      }
    });
    mSpinner.setOnItemSelectedListener(mSpinnerSelectionListener);
    addSubscription(mIconLoads);

    // combineLatest emits nothing until both a selection and an app list have arrived, then emits
    // again whenever either changes, and each emission rebuilds the screen.
    Observable<Pair<ColorClassifier, Collection<AppInfo>>> requests =
        Observable.combineLatest(
            mSpinnerSelection, app().apps(),
            new Func2<OnItemClickEvent,
                Collection<AppInfo>,
                Pair<ColorClassifier, Collection<AppInfo>>>() {

              @Override
              public Pair<ColorClassifier, Collection<AppInfo>> call(
                  OnItemClickEvent onItemClickEvent,
                  Collection<AppInfo> appInfos) {
                // The classifier comes back through the spinner's getItemAtPosition, which reads
                // the adapter's list.
                ColorClassifier classifier =
                    (ColorClassifier) onItemClickEvent.parent
                        .getItemAtPosition(onItemClickEvent.position);
                return new Pair<>(classifier, appInfos);
              }
            }
        );
    addSubscription(
        requests.observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Pair<ColorClassifier,
                Collection<AppInfo>>>() {
              @Override
              public void call(Pair<ColorClassifier,
                  Collection<AppInfo>> request) {
                reset(request.first, request.second);
              }
            })
    );
  }

  @Override
  protected void onDestroy() {
    // Detaches the listener before teardown so no further selection reaches the subject.
    mSpinner.setOnItemSelectedListener(null);
    super.onDestroy();
  }

  private void updateLatency() {
    mLatencyText.setText(mLatency.toString());
  }

  /**
   * Clears the previous run's views and stats, builds one row per category, then starts loading
   * every icon, each of which lands in its row as it arrives.
   */
  private void reset(final ColorClassifier classifier,
                     final Collection<AppInfo> apps) {
    mIconsLayout.removeAllViews();
    final CompositeSubscription iconLoads = new CompositeSubscription();
    mIconLoads.set(iconLoads);
    mLatency = new LatencyMeasure();
    updateLatency();

    // Both sizes are converted from dp to pixels and truncated to int; at a density of 2.0 they
    // are 96 and 16 pixels.
    final int iconSize = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        48.f, getResources().getDisplayMetrics());
    final int paddingSize = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8.f, getResources().getDisplayMetrics());
    // Keyed by category so each classified icon can find its row; classify has to return one of
    // classifier.categories(), as only those get a row.
    final Map<ColorCategory, LinearLayout> rows = new HashMap<>();
    for (ColorCategory cat : classifier.categories()) {
      ImageView squareView = new ImageView(this);
      squareView.setLayoutParams(
          new LinearLayout.LayoutParams(iconSize, iconSize));
      squareView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
      squareView.setImageDrawable(
          new ColorDrawable(Util.colorCategoryToColor(cat)));

      LinearLayout row = new LinearLayout(this);
      rows.put(cat, row);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));

      HorizontalScrollView scroll = new HorizontalScrollView(this);
      // Zero width with weight 1 lets the scroll view fill the width the swatch leaves, and the
      // row inside it scrolls sideways once it holds more icons than fit.
      scroll.setLayoutParams(
          new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f));
      scroll.addView(row);

      LinearLayout container = new LinearLayout(this);
      container.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
      ));
      container.setOrientation(LinearLayout.HORIZONTAL);
      container.addView(squareView);
      container.addView(scroll);
      mIconsLayout.addView(container);
    }

    for (AppInfo info : apps) {
      Observable<Drawable> iconObservable = app().loadIcon(info.component);
      iconLoads.add(iconObservable
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Drawable>() {
            @Override
            public void call(Drawable drawable) {
              // Only the bitmap conversion and classify are timed; the elapsed nanoseconds become
              // milliseconds, so 2,500,000 ns adds 2.5 ms.
              long before = System.nanoTime();
              ColorCategory cat = classifier.classify(
                  ColorClassifier.toBitmap(drawable));
              long elapsed = System.nanoTime() - before;
              mLatency.add(elapsed / 1000000.f);
              updateLatency();
              ImageView view = new ImageView(IconColorViewer.this);
              view.setImageDrawable(drawable);
              view.setLayoutParams(
                  new LinearLayout.LayoutParams(iconSize, iconSize));
              // Icons are appended in arrival order, which depends on when each load finishes.
              rows.get(cat).addView(view);
            }
          }));
    }
  }

  /**
   * Keeps running sums that give the mean, standard deviation, minimum and maximum without storing
   * each sample.
   */
  private class LatencyMeasure {
    public int n = 0;
    public float totalMs = 0.f;
    public float totalSqMs = 0.f;
    public float maxMs = 0.f;
    /**
     * Starts at positive infinity so the first sample always becomes the minimum.
     */
    public float minMs = Float.POSITIVE_INFINITY;

    public void add(float timeInMs) {
      n++;
      totalMs += timeInMs;
      totalSqMs += timeInMs * timeInMs;
      maxMs = Math.max(maxMs, timeInMs);
      minMs = Math.min(minMs, timeInMs);
    }


    @Override
    public String toString() {
      // With no samples the averages would divide by zero, so a placeholder text is shown instead.
      if (n == 0) {
        return "No Data";
      } else {
        // The deviation is sqrt(mean of squares minus square of mean); samples of 1 and 3 ms give
        // total 4, squares 10 and n 2, so sqrt(5 − 4) = 1.0 ms with an average of 2.0 ms.
        return String.format(
            "av: %.1f ms, sd: %.1f ms, min: %.1f ms, max: %.1f ms",
            totalMs / n,
            Math.sqrt(totalSqMs / n -
                totalMs * totalMs / (n * n)),
            minMs, maxMs);
      }
    }
  }
}
