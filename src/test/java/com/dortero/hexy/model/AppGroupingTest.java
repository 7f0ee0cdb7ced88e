/*
 * Checks that the colour grouping App saves to files/model/color.avro is read by a new
 * ColorAppGrouping. The test reads the saved ColorModel records with Avro's DataFileReader, then
 * builds a grouping from the same file with an app stream that never emits, so any grouping it
 * makes can only come from the file.
 */
package com.dortero.hexy.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortero.hexy.App;
import com.dortero.hexy.Start;
import com.dortero.hexy.model.avro.ColorCategory;
import com.dortero.hexy.model.avro.ColorModel;
import com.dortero.hexy.view.IconLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.avro.file.DataFileReader;
import org.apache.avro.specific.SpecificDatumReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppGroupingTest {

    @Test
    public void colourModelSavedByTheAppIsReadBackOnTheNextStart() throws Exception {
        App app = Start.boot();
        // The app list is taken first; the settle after it lets App finish writing the colour
        // file.
        List<AppInfo> apps = new ArrayList<>(app.apps().toBlocking().first());
        Start.settle();
        File file = new File(app.getFilesDir(), "model/color.avro");
        Map<String, ColorCategory> saved = new HashMap<>();
        try (DataFileReader<ColorModel> reader = new DataFileReader<>(file, new SpecificDatumReader<ColorModel>(ColorModel.getClassSchema()))) {
            for (ColorModel model : reader) {
                saved.put(model.getPackageName(), model.getColor());
            }
        }
        // Maps is one of the apps Start.boot installs, so the file must hold a colour for it.
        assertTrue(saved.containsKey("com.example.maps"));

        // The next start reads the file before any app list arrives.
        AppGrouping next = new AppGrouping.ColorAppGrouping(file, new IconLoader(app.getPackageManager()), Observable.never());
        // With Observable.never() supplying no app list, a first sequence number of 1 can only
        // mean the grouping loaded once, from the file.
        assertEquals(Integer.valueOf(1), next.sequenceNumber().toBlocking().first());
        for (Map.Entry<ColorCategory, List<AppInfo>> row : next.group(apps).entrySet()) {
            for (AppInfo info : row.getValue()) {
                // Every grouped app must sit under the colour saved for its package.
                assertEquals(saved.get(info.component.getPackageName()), row.getKey());
            }
        }
    }
}
