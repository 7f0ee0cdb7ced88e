/*
 * Splits stored messages into HTTP payloads. A message that opts out of aggregation becomes a
 * payload of its own, with its raw text as the body. The rest are packed in order into JSON arrays
 * whose summed text length stays within a limit. Both payload kinds send a JSON content-type
 * header, allow compression, and report their source messages, so callers can remove or reschedule
 * them after a send.
 */
package net.dortero.androidlibs.paperboy;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.dortero.androidlibs.paperboy.db.PaperBoyJsonDBHelper;

final class JsonAggregators {

    private static final Map<String, String> REQUEST_HEADERS =
        ImmutableMap.of("Content-Type", "application/json");

    private static final Joiner JOINER = Joiner.on(",");

    private JsonAggregators() {}

    /**
     * Given the list of Sendable is returning a list of Sendable (content already aggregated)
     * which have an overall size less than the provided size.
     *
     * @param messages  the list of {@link PaperBoyJsonDBHelper.Message} to be aggregated
     * @param messageLimit   the maximum aggregated message size
     * @return  list of aggregated messages
     */
    public static List<JsonAggregator> aggregateByMessageLength(List<PaperBoyJsonDBHelper.Message> messages, long messageLimit) {
        List<JsonAggregator> toSend = new ArrayList<>();
        int messageLength;
        int currentCount;
        List<PaperBoyJsonDBHelper.Message> currentAggregator;

        if (messages.size() == 0) {
            return toSend;
        }

        currentAggregator = Lists.newArrayList();
        currentCount = 0;

        // Non-aggregatable messages are emitted at once and do not close or reset the open batch,
        // so the output order can differ from the input order.
        for (PaperBoyJsonDBHelper.Message message : messages) {
            if (!message.supportsAggregation()) {
                toSend.add(new NoAggregation(message));
                continue;
            }

            // Length is counted in characters of the message text; the brackets and commas added
            // by getContent are not counted.
            messageLength = message.getMessage().length();
            // A batch closes only when this message would push it past the limit and the batch
            // already holds something, so a single message longer than the limit still forms its
            // own batch. With limit 10 and lengths 4, 5, 3: 4+5=9 fits, then 9+3=12 closes [4,5]
            // and starts [3].
            if (currentCount + messageLength > messageLimit && currentAggregator.size() != 0) {
                toSend.add(new AsJsonListAggregator(currentAggregator));
                currentAggregator = Lists.newArrayList();
                currentCount = 0;
            }

            currentAggregator.add(message);
            currentCount += messageLength;
        }

        // Flushes the last open batch. A list of only non-aggregatable messages leaves it empty,
        // and it is skipped.
        if (currentAggregator.size() > 0) {
            toSend.add(new AsJsonListAggregator(currentAggregator));
        }

        return toSend;
    }

    private static class NoAggregation implements JsonAggregator {
        private final PaperBoyJsonDBHelper.Message mMessage;

        private NoAggregation(PaperBoyJsonDBHelper.Message msg) {
            mMessage = msg;
        }

        @Override
        public String getUrl() {
            return mMessage.getUrl();
        }

        @Override
        public byte[] getContent() {
            // getBytes uses the platform default charset.
            return mMessage.getMessage().getBytes();
        }

        @Override
        public List<PaperBoyJsonDBHelper.Message> getMessages() {
            return Collections.singletonList(mMessage);
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return REQUEST_HEADERS;
        }

        @Override
        public boolean supportsCompression() {
            return true;
        }
    }

    private static class AsJsonListAggregator implements JsonAggregator {
        private final List<PaperBoyJsonDBHelper.Message> mMessages;

        private AsJsonListAggregator(List<PaperBoyJsonDBHelper.Message> sendables) {
            mMessages = sendables;
        }

        @Override
        public String getUrl() {
            // The batch posts to its first message's URL. In PaperBoyService each list passed in
            // comes from a separate entry of retrieveMessagesByTimeGroupByUrl.
            return mMessages.get(0).getUrl();
        }

        @Override
        public byte[] getContent() {
            String[] messages;

            messages = new String[mMessages.size()];
            for (int i = 0; i < mMessages.size(); i++) {
                messages[i] = mMessages.get(i).getMessage();
            }

            // The texts are inserted unchanged between commas and brackets, so {"a":1} and {"b":2}
            // become [{"a":1},{"b":2}]. The array is valid JSON only if each text is.
            return ("[" + JOINER.join(messages) + "]").getBytes();
        }

        @Override
        public List<PaperBoyJsonDBHelper.Message> getMessages() {
            return mMessages;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return REQUEST_HEADERS;
        }

        @Override
        public boolean supportsCompression() {
            return true;
        }
    }
}
