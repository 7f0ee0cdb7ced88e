/*
 * Stores JSON event messages in a database and sends those that are due. A NEW_MESSAGE_JSON intent
 * inserts its messages with a send time aligned to the interval's persisted start. That intent and
 * RETRY both then, when internet is available, post the due messages, batched per URL up to
 * POST_MAXIMUM_LIMIT characters. Sent and permanently rejected messages are removed; temporary
 * failures are rescheduled with backoff until their retry count passes MAX_RETRIES. Each non-null
 * intent ends by setting an alarm at the send time of the message from retrieveNextMessageByTime,
 * or cancelling it when there is none.
 */
package net.dortero.androidlibs.paperboy;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dortero.androidlibs.paperboy.db.PaperBoyJsonDBHelper;
import net.dortero.androidlibs.paperboy.http.GenericSender;
import net.dortero.androidlibs.paperboy.http.GenericSender.OnResultHandler;

public class PaperBoyService extends IntentService {

    private static final String TAG = PaperBoyService.class.getSimpleName();

    private static final String INTENT_EXTRA_URL = "url";
    private static final String INTENT_EXTRA_MESSAGES = "messages";
    private static final String INTENT_EXTRA_INTERVAL = "interval";

    private static final int MAX_RETRIES = 5;
    private static final long EXP_INITIAL_INTERVAL = TimeUnit.HOURS.toMillis(1);
    private static final long EXP_MAX_DELAY = TimeUnit.DAYS.toMillis(1);
    /**
     * 128 × 1024, compared against summed message lengths in characters.
     */
    private static final long POST_MAXIMUM_LIMIT = 131072;
    private static final int EXP_FACTOR = 2;
    private static final ExponentialBackoff BACKOFF_POLICY = ExponentialBackoff.builder()
        .setInitialInterval(EXP_INITIAL_INTERVAL)
        .setFactor(EXP_FACTOR)
        .setMaxDelay(EXP_MAX_DELAY)
        .build();
    private static final long ONE_MONTH = TimeUnit.DAYS.toMillis(30);
    private static final String INTENT_EXTRA_SUPPORTS_JSON_AGGREGATION = "supportsJsonAggregation";

    public PaperBoyService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        PaperBoyJsonDBHelper.Message nextMessage;

        // Returns before preferences, the database or the alarm are touched.
        if (intent == null) {
            return;
        }

        Context context = getApplicationContext();
        // Runs for every intent, so missing interval start times exist before parseIntent reads
        // them.
        final PaperBoyPreferences preferences = PaperBoyPreferences.initialisePreferences(context);
        PaperBoyJsonDBHelper dbJson = new PaperBoyJsonDBHelper(context);

        List<PaperBoyJsonDBHelper.Message> newJsonMessages;

        switch (IntentType.fromIntent(intent)) {
            case NEW_MESSAGE_JSON:
                newJsonMessages = parseIntent(intent,preferences);
                for (PaperBoyJsonDBHelper.Message msg : newJsonMessages){
                    dbJson.insertMessage(msg);
                }
                // Messages are stored before the network check, so without a connection they wait
                // in the database for the alarm or a connectivity broadcast.
                if (NetworkUtils.isInternetAvailable(context)) {
                    sendMessages(dbJson);
                }
                break;
            case RETRY:
                if (NetworkUtils.isInternetAvailable(context)) {
                    sendMessages(dbJson);
                }
                break;
            default:
                break;
        }

        long now = System.currentTimeMillis();

        // setAlarm replaces any pending alarm for the RETRY intent, so only one wake-up is
        // scheduled at a time.
        if ((nextMessage = dbJson.retrieveNextMessageByTime(now)) != null) {
            PaperBoyAlarmManager.setAlarm(context,
                sendCachedEventsIntent(context),
                nextMessage.getSendAt());
        } else {
            PaperBoyAlarmManager.cancelAlarm(context,
                sendCachedEventsIntent(context));
        }
        dbJson.close();
    }

    private static List<PaperBoyJsonDBHelper.Message> parseIntent(Intent intent,PaperBoyPreferences preferences) {
        String url = intent.getStringExtra(INTENT_EXTRA_URL);
        String[] messages = intent.getStringArrayExtra(INTENT_EXTRA_MESSAGES);
        SendInterval interval = SendInterval.fromString(intent.getStringExtra(INTENT_EXTRA_INTERVAL));
        // A missing extra means aggregation is allowed.
        boolean supportsJsonAggregation = intent.getBooleanExtra(INTENT_EXTRA_SUPPORTS_JSON_AGGREGATION, true);
        long when = calculateSendTime(preferences.getInitialTime(interval), interval.getInterval());
        List<PaperBoyJsonDBHelper.Message> messagesList = new ArrayList<>(messages.length);

        for (String message : messages){
            messagesList.add(new PaperBoyJsonDBHelper.Message(url,message,when, supportsJsonAggregation));
        }

        return messagesList;

    }

    /**
     * Moves the start forward to the first interval boundary strictly after now. With initialTime
     * 1000, interval 300 and now 1700: dt is 700, 700/300 is 2, so the result is 1000 + 3·300 =
     * 1900. If now is not past the start, or interval is 0, the start is returned unchanged.
     */
    protected static long calculateSendTime(long initialTime, long interval) {
        long now = System.currentTimeMillis();
        if (interval != 0 && now > initialTime) {
            long dt = now - initialTime;
            initialTime = initialTime + ((dt / interval + 1) * interval);
        }

        return initialTime;
    }

    private static void sendMessages(final PaperBoyJsonDBHelper db) {
        GenericSender<JsonAggregator> sender;
        Collection<List<PaperBoyJsonDBHelper.Message>> pendingDataList;
        long now;


        // Shared by success and permanent failure: in both cases the message is no longer needed.
        OnResultHandler<JsonAggregator> removeMsgsFromDB = new OnResultHandler<JsonAggregator>() {
            @Override
            public void handle(JsonAggregator result) {
                for (PaperBoyJsonDBHelper.Message msg: result.getMessages()) {
                    db.removeMessage(msg);
                }
            }
        };

        sender = GenericSender.<JsonAggregator>builder().setOnSuccess(removeMsgsFromDB)
            .setOnPermanentFailure(removeMsgsFromDB)
            .setOnTemporaryFailure(new OnResultHandler<JsonAggregator>() {
                @Override
                public void handle(JsonAggregator result) {
                    for (PaperBoyJsonDBHelper.Message msg : result.getMessages()) {
                        // A message whose count is at most MAX_RETRIES is delayed using count+1. A
                        // message with 2 retries moves 8 to 16 hours ahead (1 h × [1,2) × 2³); a
                        // higher count is dropped.
                        if (msg.getRetries() <= MAX_RETRIES) {
                            long now = System.currentTimeMillis();
                            int nextRetry = msg.getRetries() + 1;

                            db.rescheduleMessage(msg, now + BACKOFF_POLICY.calculateDelay(nextRetry));
                        } else {
                            db.removeMessage(msg);
                        }
                    }
                }
            })
            .build();

        now = System.currentTimeMillis();

        // Each list from retrieveMessagesByTimeGroupByUrl for the current time is aggregated and
        // posted on its own.
        pendingDataList = db.retrieveMessagesByTimeGroupByUrl(now).values();
        for (List<PaperBoyJsonDBHelper.Message> data : pendingDataList) {
            List<JsonAggregator> aggregatedMessages = JsonAggregators.aggregateByMessageLength(data, POST_MAXIMUM_LIMIT);
            for (JsonAggregator aggregatedMessage : aggregatedMessages) {
                try {
                    sender.post(aggregatedMessage);
                } catch (IOException e) {
                    // Appending "" turns a null exception message into the text "null" before
                    // logging.
                    Log.e(TAG,e.getMessage()+"");
                    for (PaperBoyJsonDBHelper.Message msg : aggregatedMessage.getMessages()) {
                        // After an IOException the messages stay for the next pass, except those
                        // whose send time is more than 30 days in the past.
                        if (msg.getSendAt() < now - ONE_MONTH) {
                            db.removeMessage(msg);
                        }
                    }
                }

            }
        }
    }

    public static Intent sendEventsIntent(Context context, String url, boolean supportsJsonAggregation, String[] messages, SendInterval interval) {
        Intent intent = new Intent(context, PaperBoyService.class);
        intent.putExtra(INTENT_EXTRA_URL, url);
        intent.putExtra(INTENT_EXTRA_SUPPORTS_JSON_AGGREGATION, supportsJsonAggregation);
        intent.putExtra(INTENT_EXTRA_MESSAGES, messages);
        intent.putExtra(INTENT_EXTRA_INTERVAL, interval.name());

        return IntentType.NEW_MESSAGE_JSON.storeOnIntent(intent);
    }

    /**
     * Carries no extras, so the alarm set and cancelled through it is the same one whatever
     * messages are pending.
     */
    public static Intent sendCachedEventsIntent(Context context) {
        Intent intent = new Intent(context, PaperBoyService.class);
        return IntentType.RETRY.storeOnIntent(intent);
    }
}
