package com.dortero.avro;

import static org.junit.Assert.assertEquals;

import com.dortero.avro.telemetry.hexy.UI;
import com.dortero.avro.telemetry.hexy.UIEventType;
import com.dortero.avro.telemetry.hexy.events.HexyTelemetryEvent;
import com.dortero.hexy.App;
import com.dortero.hexy.Start;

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
        GenericRecord back = GenericBarkReader.deserialize(SpecificBarkWriter.serialize(event),
                new LocalSchemaResolver(HexyTelemetryEvent.getClassSchema()));
        assertEquals(event.toString(), back.toString());
    }

    @Test(expected = SchemaNotFoundException.class)
    public void unknownFingerprintIsRefused() {
        App app = Start.boot();
        HexyTelemetryEvent event = new HexyTelemetryEvent(app.createUIEvent(UI.APP_GRID_TOGGLE, UIEventType.PRESS));
        GenericBarkReader.deserialize(SpecificBarkWriter.serialize(event), new LocalSchemaResolver());
    }
}
