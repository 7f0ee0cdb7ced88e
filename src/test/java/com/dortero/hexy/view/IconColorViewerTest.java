/*
 * Boots the app, opens the color viewer activity and checks that the classifier selected in its
 * spinner lays out one row per category, with every installed app's icon placed in exactly one row
 * and an average latency readout shown. Changing the spinner selection re-sorts the same icons.
 * Start.settle() runs between each change and the asserts so the asynchronous classification has
 * finished first.
 */
package com.dortero.hexy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dortero.hexy.App;
import com.dortero.hexy.Start;
import com.dortero.hexy.model.AppInfo;
import com.dortero.hexy.model.ColorClassifier;

import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IconColorViewerTest {

    /** Icons in every category row; each row is a swatch beside a scrolling row of icons. */
    static int icons(IconColorViewer viewer) {
        // The casts assume each row's child at index 1 is a scroller whose only child holds the
        // icons; a different row layout makes them fail.
        int count = 0;
        for (int i = 0; i < viewer.mIconsLayout.getChildCount(); i++) {
            ViewGroup scroll = (ViewGroup) ((ViewGroup) viewer.mIconsLayout.getChildAt(i)).getChildAt(1);
            count += ((ViewGroup) scroll.getChildAt(0)).getChildCount();
        }
        return count;
    }

    @Test
    public void chosenAlgorithmSortsEveryInstalledIconIntoItsRowsAndTimesIt() throws Exception {
        App app = Start.boot();
        // Takes the first emitted app list, blocking until it arrives; the test needs at least two
        // apps.
        Collection<AppInfo> apps = app.apps().toBlocking().first();
        assertTrue(apps.size() > 1);
        IconColorViewer viewer = Robolectric.buildActivity(IconColorViewer.class).setup().visible().get();
        // Settles before reading the spinner and rows, so the first classification has been laid
        // out.
        Start.settle();
        ColorClassifier first = (ColorClassifier) viewer.mSpinner.getSelectedItem();
        assertEquals(first.categories().size(), viewer.mIconsLayout.getChildCount());
        assertEquals(apps.size(), icons(viewer));
        assertTrue(viewer.mLatencyText.getText().toString().startsWith("av: "));

        // The item at position 2 is expected to be the classifier with createBoring's categories,
        // which have a single category, so all icons land in one row.
        viewer.mSpinner.setSelection(2);
        Start.settle();
        assertEquals(ColorClassifier.createBoring().categories(), ((ColorClassifier) viewer.mSpinner.getSelectedItem()).categories());
        assertEquals(1, viewer.mIconsLayout.getChildCount());
        assertEquals(apps.size(), icons(viewer));
    }
}
