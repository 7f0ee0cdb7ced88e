/*
 * Plain Activity base that reports each lifecycle step as an activity event on the app's activity
 * stream: creation, start and resume are logged before super, and pause, stop and destroy after
 * it. onCreate also runs ButterKnife injection on this activity and creates the composite that
 * addSubscription fills, so subscriptions may only be added after super.onCreate. onDestroy
 * unsubscribes them all before the base teardown.
 */
package com.dortero.hexy.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.dortero.avro.telemetry.hexy.ActivityEventType;
import com.dortero.avro.telemetry.hexy.events.ActivityEvent;
import com.dortero.hexy.App;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base {@link android.app.Activity} that logs its lifecycle events and holds
 * subscriptions until it is destroyed.
 */
public class BaseActivity extends Activity {
  private CompositeSubscription mSubscription;

  private void logLifecycle(ActivityEventType type) {
    App app = app();
    // Each event carries fresh metadata from tickMetadata, the concrete subclass name and the
    // event type.
    app.activities().onNext(new ActivityEvent(app.tickMetadata(), this.getClass().getName(), type));
  }

  @Override protected void attachBaseContext(Context newBase) {
    // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
    // inflates.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    logLifecycle(ActivityEventType.CREATE);
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);
    mSubscription = new CompositeSubscription();
  }

  @Override protected void onStart() {
    logLifecycle(ActivityEventType.START);
    super.onStart();
  }

  @Override protected void onResume() {
    logLifecycle(ActivityEventType.RESUME);
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    logLifecycle(ActivityEventType.PAUSE);
  }

  @Override protected void onStop() {
    super.onStop();
    logLifecycle(ActivityEventType.STOP);
  }

  @Override protected void onDestroy() {
    mSubscription.unsubscribe();
    super.onDestroy();
    logLifecycle(ActivityEventType.DESTROY);
  }

  protected void addSubscription(Subscription s) {
    mSubscription.add(s);
  }

  protected App app() {
    return (App) getApplication();
  }
}
