/*
 * Checks the bark format end to end: a specific record written with SpecificBarkWriter and read
 * back through GenericBarkReader with a LocalSchemaResolver, the same read over a stream that
 * hands out at most three bytes per call, rotated writers that share a folder, and the writer
 * cache across closes. Each test calls Start.boot() first, so App and its cache directory exist.
 * Records read back are compared by their string form, because the reader returns a GenericRecord
 * while the writer took a HexyTelemetryEvent. A resolver built with no schema must make the read
 * fail with SchemaNotFoundException.
 */
package com.dortero.avro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dortero.avro.rotate.RotatedGenericBarkWriter;
import com.dortero.avro.rotate.RotatedSpecificBarkWriter;
import com.dortero.avro.telemetry.hexy.UI;
import com.dortero.avro.telemetry.hexy.UIEventType;
import com.dortero.avro.telemetry.hexy.events.HexyTelemetryEvent;
import com.dortero.hexy.App;
import com.dortero.hexy.Start;
import com.dortero.hexy.model.avro.AppModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.SchemaNormalization;
import org.apache.avro.generic.GenericRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BarkTest {
    @Test
    public void telemetryEventReadsBackFieldForField() {
        App app = Start.boot();
        HexyTelemetryEvent event = new HexyTelemetryEvent(app.createUIEvent(UI.APP_GRID_TOGGLE, UIEventType.PRESS));
        // The resolver is given only the event's class schema, so the read can succeed only if
        // that schema resolves the fingerprint the writer put in front of the bytes.
        GenericRecord back = GenericBarkReader.deserialize(SpecificBarkWriter.serialize(event),
                new LocalSchemaResolver(HexyTelemetryEvent.getClassSchema()));
        // The GenericRecord and the specific event are different classes, so the test compares
        // their string forms rather than calling equals.
        assertEquals(event.toString(), back.toString());
    }

    @Test
    public void aStreamThatDeliversAFewBytesPerReadIsReadWhole() throws Exception {
        App app = Start.boot();
        HexyTelemetryEvent event = new HexyTelemetryEvent(app.createUIEvent(UI.APP_GRID_TOGGLE, UIEventType.PRESS));
        // The wrapper caps every bulk read at three bytes, so the reader gets many short reads and
        // has to keep reading until it has the whole fingerprint and record.
        InputStream trickle = new FilterInputStream(new ByteArrayInputStream(SpecificBarkWriter.serialize(event))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Only the array read is capped; the single-byte read() goes to the wrapped stream
                // unchanged.
                return super.read(b, off, Math.min(len, 3));
            }
        };
        // next() returns the first record the built reader decodes from the trickling stream.
        GenericRecord back = new GenericBarkReader.Builder<GenericRecord>(trickle,
                new LocalSchemaResolver(HexyTelemetryEvent.getClassSchema())).build().next();
        assertEquals(event.toString(), back.toString());
    }

    @Test
    public void writersOfTwoRecordClassesInOneFolderEachWriteAndCommitOnlyTheirOwn() throws Exception {
        App app = Start.boot();
        File folder = new File(app.getCacheDir(), "shared");
        Schema eventSchema = HexyTelemetryEvent.getClassSchema();
        // Both writers open the same folder, each with its own schema and fingerprint, so the
        // folder holds files of two record classes.
        RotatedSpecificBarkWriter<HexyTelemetryEvent> events = RotatedSpecificBarkWriter.open(folder, eventSchema,
                SchemaNormalization.parsingFingerprint64(eventSchema), HexyTelemetryEvent.class);
        Schema modelSchema = AppModel.getClassSchema();
        RotatedSpecificBarkWriter<AppModel> models = RotatedSpecificBarkWriter.open(folder, modelSchema,
                SchemaNormalization.parsingFingerprint64(modelSchema), AppModel.class);
        AppModel model = new AppModel("com.example.mail", 2f, 5L);
        // Only the model writer writes and commits, so exactly one committed log is expected, even
        // though the event writer also has the folder open.
        models.write(model);
        models.commit();
        List<File> committed = models.getCommittedLogs();
        assertEquals(1, committed.size());
        // The reader is built with compression turned on for the committed file, and the decoded
        // AppModel must equal the one written.
        assertEquals(model, new SpecificBarkReader.Builder<>(committed.get(0), new LocalSchemaResolver(modelSchema),
                AppModel.class).setCompression(true).build().next());
        // The event writer is closed without ever having written a record.
        events.close();
        models.close();
    }

    @Test
    public void aSecondCloseOfAnEvictedWriterLeavesTheOneOpenedSinceShared() throws Exception {
        App app = Start.boot();
        Schema schema = HexyTelemetryEvent.getClassSchema();
        long fingerprint = SchemaNormalization.parsingFingerprint64(schema);
        // first is closed once, and the second open with the same folder, schema and fingerprint
        // gives a writer named second.
        RotatedGenericBarkWriter first = RotatedGenericBarkWriter.open(app.getCacheDir(), schema, fingerprint);
        first.close();
        RotatedGenericBarkWriter second = RotatedGenericBarkWriter.open(app.getCacheDir(), schema, fingerprint);
        // Closing first a second time must leave second open and cached: the next open with the
        // same arguments has to hand back that same instance.
        first.close();
        assertSame(second, RotatedGenericBarkWriter.open(app.getCacheDir(), schema, fingerprint));
        second.close();
    }

    @Test(expected = SchemaNotFoundException.class)
    public void unknownFingerprintIsRefused() {
        App app = Start.boot();
        HexyTelemetryEvent event = new HexyTelemetryEvent(app.createUIEvent(UI.APP_GRID_TOGGLE, UIEventType.PRESS));
        // The empty LocalSchemaResolver knows no fingerprint, so deserialize must throw the
        // SchemaNotFoundException the test expects.
        GenericBarkReader.deserialize(SpecificBarkWriter.serialize(event), new LocalSchemaResolver());
    }
}
