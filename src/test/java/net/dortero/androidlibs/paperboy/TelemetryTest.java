/*
 * Runs the telemetry library end to end against a local Collector HTTP server built with the app's
 * key pair. Started services are not run automatically: nextService polls the shadow app for a
 * started service intent while settling, then each test runs the IntentService by hand through
 * handleIntent. Covered are start-up events kept on disk while no collector listens and resent
 * from the retry alarm, two JSON messages aggregated into one post, the sender's permanent-failure
 * callback for a compressible message with no body, and argument refusal in sendEvents.
 */
package net.dortero.androidlibs.paperboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.dortero.hexy.App;
import com.dortero.hexy.R;
import com.dortero.hexy.Start;

import net.dortero.androidlibs.paperboy.http.GenericSender;
import net.dortero.androidlibs.paperboy.http.Sendable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import splashmountain.Collector;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TelemetryTest {

    static Collector collector(Context app) throws Exception {
        // Port 8790 matches the hard-coded URLs these tests use; the keys come from the app's own
        // string resources.
        return new Collector(8790, app.getString(R.string.paperboy_apikey), app.getString(R.string.paperboy_secretkey));
    }

    /**
     * Polls until a started service intent appears or waitMillis of real time pass, returning null
     * on timeout. Each round settles the app so scheduled work can run; with 40000 it keeps
     * settling for up to 40 s.
     */
    static Intent nextService(App app, long waitMillis) throws InterruptedException {
        long until = System.currentTimeMillis() + waitMillis;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) == null && System.currentTimeMillis() < until) {
            Start.settle();
        }
        return intent;
    }

    @Test
    public void startUpEventsAreKeptWhileTheCollectorIsDownThenRetriedToIt() throws Exception {
        App app = Start.boot();
        // The first flush comes 30 s after start and starts the send service.
        Intent send = nextService(app, 40000);
        assertNotNull(send);
        // No collector is listening yet, so the send fails, the events stay in the sendable folder
        // and a retry alarm is set.
        Robolectric.buildIntentService(PaperBoyAvroService.class, send).create().handleIntent();
        File[] kept = PaperBoyAvroService.getSendableFolder(app).listFiles();
        assertTrue(kept.length > 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);

        Collector collector = collector(app);
        try {
            // The retry intent is the one saved in the alarm's PendingIntent; this time the
            // collector is up, so the folder must empty.
            Intent retry = shadowOf(alarm.operation).getSavedIntent();
            Robolectric.buildIntentService(PaperBoyAvroService.class, retry).create().handleIntent();
            assertEquals(0, PaperBoyAvroService.getSendableFolder(app).listFiles().length);
            String all = String.join("\n", collector.received);
            // The joined text doubles as the failure message, so a failed run shows what arrived.
            assertTrue(all, all.contains("\"productVersion\"") && all.contains("\"states\""));
        } finally {
            collector.stop();
        }
    }

    @Test
    public void twoJsonMessagesReachTheCollectorAsOneAggregatedPost() throws Exception {
        App app = Start.boot();
        Collector collector = collector(app);
        try {
            PaperBoy paperBoy = PaperBoyFactory.forAndroid(app);
            String url = app.getString(R.string.paperboy_splashmountain_url);
            // Returns true only when the URL and messages pass the argument checks.
            assertTrue(paperBoy.sendEvents(SendInterval.NOW, url, "{\"a\":1}", "{\"b\":2}"));
            Intent intent = nextService(app, 1000);
            Robolectric.buildIntentService(PaperBoyService.class, intent).create().handleIntent();
            assertEquals(1, collector.received.size());
            // Both messages arrive as one JSON array in a single post; "json " is the prefix the
            // collector adds.
            assertEquals("json [{\"a\":1},{\"b\":2}]", collector.received.get(0));
        } finally {
            collector.stop();
        }
    }

    @Test
    public void aCompressibleMessageWithNoBodyIsReportedAsAPermanentFailure() throws Exception {
        final List<Sendable> failed = new ArrayList<>();
        Sendable noBody = new Sendable() {
            public byte[] getContent() { return null; }
            public String getUrl() { return "http://127.0.0.1:8790/bark"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            public boolean supportsCompression() { return true; }
        };
        // Fails before any network use: null content on a compressible message goes to the
        // permanent-failure callback, which receives the same object.
        GenericSender.<Sendable>builder().setOnPermanentFailure(failed::add).build().post(noBody);
        assertEquals(Collections.singletonList(noBody), failed);
    }

    @Test
    public void checkArgsRefusesBadUrlsAndEmptyMessageLists() {
        App app = Start.boot();
        PaperBoy paperBoy = PaperBoyFactory.forAndroid(app);
        // Each refused call returns false: a string that is not a URL, a valid URL with no
        // messages, and a message list containing null.
        assertFalse(paperBoy.sendEvents(SendInterval.NOW, "not a url", "{}"));
        assertFalse(paperBoy.sendEvents(SendInterval.NOW, app.getString(R.string.paperboy_splashmountain_url)));
        assertFalse(paperBoy.sendEvents(SendInterval.NOW, "http://127.0.0.1:8790/bark", "{}", null));
        // No refused call starts the send service.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
