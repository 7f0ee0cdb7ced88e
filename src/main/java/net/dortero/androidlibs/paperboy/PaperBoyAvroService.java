/*
 * Uploads files queued in an app-private folder and schedules retries. A RETRY intent posts each
 * file found there. The success and permanent-failure handlers delete the file; after a temporary
 * failure or a read error it is deleted only once it is over thirty days old. After each pass the
 * previous alarm is cancelled, and while files remain and the intent's retry count is within
 * MAX_RETRIES, a new backoff alarm is set. Other intent types are ignored.
 */
package net.dortero.androidlibs.paperboy;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.IntRange;
import android.util.Log;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.dortero.androidlibs.paperboy.http.GenericSender;
import net.dortero.androidlibs.paperboy.http.GenericSender.OnResultHandler;

public class PaperBoyAvroService extends IntentService {
    private static final String TAG = PaperBoyAvroService.class.getSimpleName();

    private static final String RETRIES_KEY = "retries";
    protected static final int MAX_RETRIES = 5;

    private static final long EXP_INITIAL_INTERVAL = TimeUnit.HOURS.toMillis(1);
    private static final long EXP_MAX_DELAY = TimeUnit.DAYS.toMillis(1);
    private static final int EXP_FACTOR = 2;
    private static final String AVRO_TEMPORARY_FOLDER= "paperboy_avro_tmp";
    private static final String AVRO_SENDABLE_FOLDER = "paperboy_avro";
    /**
     * One hour initial delay, doubling, capped at one day.
     */
    private static final ExponentialBackoff BACKOFF_POLICY = ExponentialBackoff.builder()
            .setInitialInterval(EXP_INITIAL_INTERVAL)
            .setFactor(EXP_FACTOR)
            .setMaxDelay(EXP_MAX_DELAY)
            .build();
    private static final String RUNTIME_SALT = "RUNTIME_SALT_PLACEHOLDER";


    /**
     * Max age of data we will try to send.
     */
    private static final long ONE_MONTH = TimeUnit.DAYS.toMillis(30);

    public PaperBoyAvroService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        IntentType intentType = IntentType.fromIntent(intent);

        if (intentType == IntentType.RETRY) {
            Context context = getApplicationContext();

            // listFiles returns null when the folder does not exist or cannot be read.
            File[] challengedSendables = getSendableFolder(context).listFiles();

            if (challengedSendables != null) {
                sendLogs(challengedSendables, context);
            }

            retryIfNeeded(context, intent);
        }
    }

    private static void sendLogs(File[] files, Context context) {

        if (files.length == 0) return;
        // Shared by success and permanent failure: in both cases the file is not sent again.
        OnResultHandler<SplashMountainSendable> deleteFile = new OnResultHandler<SplashMountainSendable>() {
            @Override
            public void handle(SplashMountainSendable sendable) {
                sendable.getFile().delete();
            }
        };

        GenericSender<SplashMountainSendable> sender = GenericSender.<SplashMountainSendable>builder()
            .setOnSuccess(deleteFile)
            .setOnPermanentFailure(deleteFile)
            .setOnTemporaryFailure(new OnResultHandler<SplashMountainSendable>() {
                @Override
                public void handle(SplashMountainSendable result) {
                    deleteIfMoreThanAMonthOld(result.getFile());
                }
            })
            .build();

        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        // Endpoint and credentials are string resources looked up by name in the host app's
        // package. getString throws Resources.NotFoundException when getIdentifier finds nothing
        // and returns 0.
        String url = context.getString(resources.getIdentifier("paperboy_splashmountain_url", "string",packageName));

        String apiKey = context.getString(resources.getIdentifier("paperboy_apikey", "string",packageName));
        String unhashedSecretKey = context.getString(resources.getIdentifier("paperboy_secretkey", "string",packageName));
        // The key sent is the hex SHA-256 of the salt constant followed by the resource value,
        // computed once for the whole pass.
        String secretKey = Hashing.sha256().hashBytes((RUNTIME_SALT + unhashedSecretKey).getBytes()).toString();

        for (File f : files) {
            try {
                // The whole file is read only to test for emptiness; empty files are deleted
                // without being posted.
                if(Files.toByteArray(f).length == 0) {
                    f.delete();
                } else {
                    sender.post(new SplashMountainSendable(f, url, apiKey, secretKey));
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                deleteIfMoreThanAMonthOld(f);
            }
        }
    }

    /**
     * Cancelling with the retries-0 intent still removes an alarm scheduled with a higher count,
     * because PendingIntent matching ignores extras.
     */
    private static void retryIfNeeded(Context context, Intent intent) {
        int retries;
        long now;
        File[] challengedSendables;

        // Ensure we delete previously scheduled tasks if any
        PaperBoyAlarmManager.cancelAlarm(context,
                sendCachedEventsIntent(context));

        challengedSendables = getSendableFolder(context).listFiles();

        if (challengedSendables != null && challengedSendables.length > 0) {
            // The count comes from the intent that started this pass, so an intent from
            // sendCachedEventsIntent restarts it at 1. An intent carrying 2 gives retries 3 and a
            // delay of 8 to 16 hours.
            retries = intent.getIntExtra(RETRIES_KEY, 0) + 1;

            // Past MAX_RETRIES no alarm is set, and the files wait until a later RETRY intent is
            // started by other code.
            if (retries <= MAX_RETRIES) {
                now = System.currentTimeMillis();
                long when = now + BACKOFF_POLICY.calculateDelay(retries);

                PaperBoyAlarmManager.setAlarm(context, retryCachedEventsIntent(context, retries), when);
            }
        }
    }

    private static void deleteIfMoreThanAMonthOld(File f) {
        long now = System.currentTimeMillis();
        // Math.abs also treats a modification time more than a month in the future as old.
        if ( Math.abs(now - f.lastModified()) > ONE_MONTH) {
            f.delete();
        }
    }

    protected static File getTemporaryFolder(Context context) {
        return new File(context.getFilesDir(), AVRO_TEMPORARY_FOLDER);
    }

    protected static File getSendableFolder(Context context) {
        return new File(context.getFilesDir(), AVRO_SENDABLE_FOLDER);
    }

    public static Intent sendCachedEventsIntent(Context context) {
        return retryCachedEventsIntent(context, 0);
    }

    /**
     * The retry count travels as an extra, which alarm matching ignores.
     */
    private static Intent retryCachedEventsIntent(Context context, @IntRange(from = 0) int retries) {
        Intent intent = new Intent(context, PaperBoyAvroService.class);
        intent.putExtra(RETRIES_KEY, retries);

        return IntentType.RETRY.storeOnIntent(intent);
    }
}
