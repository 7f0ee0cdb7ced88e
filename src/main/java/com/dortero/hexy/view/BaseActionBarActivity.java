/*
 * Activity base on the app-compat action bar that reports each lifecycle step as an activity event
 * on the app's activity stream and collects subscriptions to release on destroy. Creation, start
 * and resume are logged before calling super, while pause, stop and destroy are logged after it.
 * Subscriptions go into a composite created in onCreate, so addSubscription may only be called
 * after super.onCreate, and all of them are unsubscribed before the activity is destroyed.
 */
package com.dortero.hexy.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dortero.avro.telemetry.hexy.ActivityEventType;
import com.dortero.avro.telemetry.hexy.events.ActivityEvent;
import com.dortero.hexy.App;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base action bar activity that logs its lifecycle events and holds subscriptions
 * until it is destroyed.
 */
public class BaseActionBarActivity extends AppCompatActivity {
    private CompositeSubscription mSubscription;

    private void logLifecycle(ActivityEventType type) {
        App app = app();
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
