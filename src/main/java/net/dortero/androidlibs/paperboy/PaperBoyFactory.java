/*
 * Creates the Android PaperBoy. It checks each request and passes it to PaperBoyService as a
 * NEW_MESSAGE_JSON intent, so nothing is stored or sent on the calling thread.
 */
package net.dortero.androidlibs.paperboy;

import android.content.Context;
import android.webkit.URLUtil;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.util.Arrays;

public final class PaperBoyFactory {
    private PaperBoyFactory() {
    }

    public static PaperBoy forAndroid(final Context context) {
        return new PaperBoyAndroid(context);
    }

    private static class PaperBoyAndroid implements PaperBoy {
        private final Context mContext;

        PaperBoyAndroid(final Context context) {
            mContext = context;
        }

        @Override
        public boolean sendEvents(final SendInterval interval, final String url, final String... messages) {
            // Aggregation into JSON arrays is allowed by default.
            return sendEvents(interval, url, true, messages);
        }

        @Override
        public boolean sendEvents(SendInterval interval, String url, boolean supportsJsonAggregation, String... messages) {
            // The cast passes the array itself as the varargs parameter instead of wrapping it as
            // a single element.
            if(checkArgs(interval, url, (Object[]) messages)) {
                mContext.startService(PaperBoyService.sendEventsIntent(mContext, url, supportsJsonAggregation, messages, interval));
                return true;
            } else {
                return false;
            }
        }

        private static boolean checkArgs(SendInterval interval, String url, final Object... messages) {
            // A request is accepted only with a URL that URLUtil.isValidUrl accepts, a non-null
            // interval, and at least one message with none null. For example, messages ("a", null)
            // return false and start nothing.
            return URLUtil.isValidUrl(url) && interval != null && messages != null && messages.length > 0 && Iterables.all(Arrays.asList(messages), Predicates.notNull());
        }
    }
}
