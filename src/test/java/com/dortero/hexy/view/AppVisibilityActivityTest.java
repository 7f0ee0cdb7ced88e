/*
 * Checks the screen that lists every app with a visibility switch. Clicking the first switch must
 * store one entry in the "hidden-apps" shared preferences, and the reset menu item must clear them
 * all and show the reset notice once.
 */
package com.dortero.hexy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.dortero.hexy.App;
import com.dortero.hexy.R;
import com.dortero.hexy.Start;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppVisibilityActivityTest {
    @Test
    public void switchingHidesAnAppAndResetAllShowsEveryAppAgain() throws Exception {
        App app = Start.boot();
        AppVisibilityActivity screen = Robolectric.buildActivity(AppVisibilityActivity.class).setup().visible().get();
        Start.settle();
        // The preferences are read directly, so the assertions check what is stored rather than
        // what the screen shows.
        SharedPreferences hidden = app.getSharedPreferences("hidden-apps", Context.MODE_PRIVATE);
        // getChildAt(0) needs the list laid out, which setup().visible() and the settle above
        // provide.
        CompoundButton first = screen.mRecyclerView.getChildAt(0).findViewById(R.id.app_visibility_switch);
        first.performClick();
        Start.settle();
        assertEquals(1, hidden.getAll().size());

        // A fake menu item stands for the reset action; true means the screen handled it.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset)));
        Start.settle();
        assertEquals(0, hidden.getAll().size());
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText searches the whole window for the notice text, and exactly one view
        // must show it.
        screen.getWindow().getDecorView().findViewsWithText(shown,
                screen.getString(R.string.reset_all_apps_notification), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
