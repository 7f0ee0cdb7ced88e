/*
 * Checks that LocalLog starts over when its file holds bytes it cannot read. A first record is
 * written, extra bytes are appended to the file, and a load is run to completion with its result
 * ignored; a record written after that must be the only one the next load returns.
 */
package com.dortero.hexy.model;

import static org.junit.Assert.assertEquals;

import com.dortero.hexy.App;
import com.dortero.hexy.Start;
import com.dortero.hexy.model.avro.AppModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.apache.avro.specific.SpecificDatumReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalLogTest {
    @Test
    public void anUnreadableLogStartsAfreshAndKeepsTheRecordsWrittenAfterIt() throws Exception {
        App app = Start.boot();
        File folder = new File(app.getFilesDir(), "local");
        LocalLog<AppModel> log = new LocalLog<>(folder, AppModel.getClassSchema());
        log.onNext(new AppModel("com.example.mail", 1f, 1L));
        // Twenty bytes are appended to the file listed first in the folder, which the one onNext
        // above created.
        try (FileOutputStream out = new FileOutputStream(folder.listFiles()[0], true)) {
            out.write(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20});
        }
        // This load meets the appended bytes and must finish without throwing; its records are
        // discarded.
        log.load(new SpecificDatumReader<>(AppModel.getClassSchema())).toList().toBlocking().single();

        AppModel later = new AppModel("com.example.maps", 1f, 2L);
        log.onNext(later);
        // The first record does not come back, only the later one, so the log kept nothing from
        // before the unreadable bytes.
        assertEquals(Collections.singletonList(later),
                log.load(new SpecificDatumReader<>(AppModel.getClassSchema())).toList().toBlocking().single());
    }
}
