/*
 * Drives the Home screen: filtering the grid, launching apps, the layout toggle, the widgets and
 * voice buttons, and the launch a later AppRanking reads back. open() boots the device and shows
 * Home before each test; shown() settles before counting the adapter's items, so a count reflects
 * the filter typed just before it. started() takes the next launch from Home or else from App,
 * since the tests expect some launches to go through App. A few tests build a LinearHexViewLayout,
 * a KeyboardLayoutResizeMonitor or an AppRanking directly rather than through the screen.
 */
package com.dortero.hexy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dortero.avro.telemetry.hexy.events.AppLaunchEvent;
import com.dortero.hexy.App;
import com.dortero.hexy.Start;
import com.dortero.hexy.model.AlphaHexViewAdapter;
import com.dortero.hexy.model.AppRanking;
import com.dortero.hexy.model.DefaultHexViewAdapter;
import com.dortero.hexy.view.layout.LinearHexViewLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import rx.Observable;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {
    /**
     * Set by open() before each test.
     */
    App app;
    Home home;

    @Before
    public void open() throws Exception {
        app = Start.boot();
        home = Robolectric.buildActivity(Home.class).setup().visible().get();
        Start.settle();
    }

    /**
     * Settling first lets the filtering for the text just typed finish, so the count matches it.
     */
    int shown() throws Exception {
        Start.settle();
        return home.mRecyclerView.getAdapter().getItemCount();
    }

    /** The next activity started by the screen or, for the app's own launcher, by App. */
    Intent started() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /** Filters the grid and taps its first app. */
    void tapFirstMatch(String filter) throws Exception {
        home.mAppFilterText.setText(filter);
        Start.settle();
        // Clicks the first cell the recycler view has laid out for the filter.
        home.mRecyclerView.getChildAt(0).performClick();
        Start.settle();
    }

    @Test
    public void filterNarrowsTheGridClearRestoresItAndANoMatchFilterShowsNoApp() throws Exception {
        // all is counted with the empty filter Home opens with, so the later filters can only
        // narrow it.
        int all = shown();
        home.mAppFilterText.setText("mai");
        int some = shown();
        home.mAppFilterText.setText("qqqq");
        int none = shown();
        assertTrue(some < all);
        assertEquals(0, none);
        // The clear view must empty the text and bring the grid back to the full count.
        home.mClearView.performClick();
        assertEquals("", home.mAppFilterText.getText().toString());
        assertEquals(all, shown());
    }

    @Test
    public void aCellWiderThanTheScreenStillGetsARowOfItsOwn() {
        // Even when one cell does not fit the width, a row holds one item, never zero.
        assertEquals(1, new LinearHexViewLayout(300, 346, 200).getItemsInRow(0, 0));
    }

    @Test
    public void keyboardMonitorStopsListeningOnceUnsubscribed() {
        final List<Rect> frames = new ArrayList<>();
        Subscription subscription = new KeyboardLayoutResizeMonitor(home.mWidgetsButton).onGlobalLayoutChange()
                .subscribe(frames::add);
        // One layout pass is dispatched while subscribed and one after unsubscribing; only the
        // first may reach frames.
        home.mWidgetsButton.getViewTreeObserver().dispatchOnGlobalLayout();
        subscription.unsubscribe();
        home.mWidgetsButton.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, frames.size());
    }

    @Test
    public void goActionLaunchesTheTopPrediction() throws Exception {
        home.mAppFilterText.setText("mail");
        Start.settle();
        // The go action is sent straight to the text field, as the keyboard's go key would send
        // it, and must launch the top match for "mail".
        home.mAppFilterText.onEditorAction(EditorInfo.IME_ACTION_GO);
        Start.settle();
        assertEquals("com.example.mail", started().getComponent().getPackageName());
    }

    @Test
    public void tappingAnAppLaunchesItAndLongPressOpensAppInfo() throws Exception {
        tapFirstMatch("maps");
        assertEquals("com.example.maps", started().getComponent().getPackageName());
        // A long press on the same first cell must open the app-info dialog activity.
        home.mRecyclerView.getChildAt(0).performLongClick();
        Start.settle();
        assertEquals(AppInfoDialogActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void widgetsButtonOpensTheDrawerAndToggleLongPressOpensTheHomeChooser() throws Exception {
        home.mWidgetsButton.performClick();
        Start.settle();
        assertEquals(WidgetDrawer.class.getName(), started().getComponent().getClassName());
        // The chooser is checked without a settle, so the long press has to start it at once.
        home.mLayoutToggle.performLongClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void anInstalledPackageJoinsTheGridAfterItsBroadcast() throws Exception {
        home.mAppFilterText.setText("chess");
        assertEquals(0, shown());
        Start.install("com.example.chess", "Chess");
        // After the install and its broadcast, the filter is changed and restored so the grid
        // filters again over the reloaded list.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        home.mAppFilterText.setText("chess ");
        home.mAppFilterText.setText("chess");
        assertTrue(shown() > 0);
    }

    @Test
    public void launchSavedForRankingPutsTheAppFirstOnTheNextStart() throws Exception {
        // Tapping Notes launches it, and the launch is expected to be saved to model/apps.avro.
        tapFirstMatch("notes");

        // A new SmoothCount reads the saved file with no live launch events, so its ranking can
        // only come from disk.
        AppRanking next = new AppRanking.SmoothCount(new File(app.getFilesDir(), "model/apps.avro"),
                Observable.<AppLaunchEvent>never());
        // Waiting up to five seconds for the first sequence number makes sure the file is loaded
        // before sorting.
        next.sequenceNumber().timeout(5, TimeUnit.SECONDS).toBlocking().first();
        assertEquals("com.example.notes", next.sort(System.currentTimeMillis(),
                app.apps().toBlocking().first()).get(0).component.getPackageName());
    }

    @Test
    public void layoutToggleSwitchesBetweenDefaultAndAlphabeticalGrids() throws Exception {
        assertTrue(home.mRecyclerView.getAdapter() instanceof DefaultHexViewAdapter);
        // Each click flips the adapter, so two clicks return to the default grid.
        home.mLayoutToggle.performClick();
        Start.settle();
        assertTrue(home.mRecyclerView.getAdapter() instanceof AlphaHexViewAdapter);
        home.mLayoutToggle.performClick();
        Start.settle();
        assertTrue(home.mRecyclerView.getAdapter() instanceof DefaultHexViewAdapter);
    }

    @Test
    public void voiceButtonShowsOnlyWhereVoiceAssistExistsAndStartsIt() throws Exception {
        // No voice assist activity exists after boot, so the button starts hidden.
        assertEquals(View.GONE, home.mVoiceView.getVisibility());
        ComponentName assistant = new ComponentName("com.example.assistant", "com.example.assistant.Voice");
        // An activity answering ACTION_VOICE_ASSIST is added to the package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(assistant);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(assistant, new IntentFilter(Home.ACTION_VOICE_ASSIST));
        // Typing a letter and clearing it makes Home look again for a voice assist activity, which
        // is now found.
        home.mAppFilterText.setText("m");
        home.mAppFilterText.setText("");
        assertEquals(View.VISIBLE, home.mVoiceView.getVisibility());
        home.mVoiceView.performClick();
        Start.settle();
        assertEquals(Home.ACTION_VOICE_ASSIST, started().getAction());
    }
}
