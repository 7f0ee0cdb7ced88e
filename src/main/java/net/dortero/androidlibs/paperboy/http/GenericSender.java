/*
 * Posts a Sendable message over HTTP and routes the outcome to one of three callbacks. A Builder
 * collects the success, temporary-failure and permanent-failure handlers, each defaulting to a
 * no-op, and build() fixes them into the sender. post opens a connection to the message's URL,
 * copies its headers and gzips bodies over 256 bytes when the message allows it. It then writes
 * the body and maps the response status through ResultType into reportResult. Bad URLs, protocol
 * errors and null bodies count as permanent failures, socket errors and timeouts as temporary, and
 * any other IOException is thrown to the caller.
 */
package net.dortero.androidlibs.paperboy.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class GenericSender<V extends Sendable> {

    private static final String TAG = GenericSender.class.getSimpleName();

    private static final String CONTENT_ENCODING_KEY = "Content-Encoding";
    private static final String CONTENT_ENCODING_VALUE = "gzip";

    /**
     * Bounds how long opening the connection may take; running past it raises
     * SocketTimeoutException, which post reports as a temporary failure.
     */
    private static final int CONNECT_TIMEOUT_MS = 10 * 1000; // 10s
    private static final int SO_TIMEOUT_MS = 30 * 1000; // Socket read timeout - 30s
    /**
     * The test is strictly greater: a 256-byte body is sent as-is, a 257-byte body is gzipped.
     */
    private static final int GZIP_THRESHOLD = 256; // Message length > 256 bytes will be gzipped.

    /**
     * Fixed at build time; reportResult calls these without null checks, so each must be non-null.
     */
    private final OnResultHandler<V> mOnSuccess;
    private final OnResultHandler<V> mOnTemporaryFailure;
    private final OnResultHandler<V> mOnPermanentFailure;

    private GenericSender(Builder<V> builder) {
        mOnSuccess = builder.mOnSuccess;
        mOnTemporaryFailure = builder.mOnTemporaryFailure;
        mOnPermanentFailure = builder.mOnPermanentFailure;
    }

    /*
     * Method to send a message over HTTP.
     */
    public void post(V msg) throws IOException {
        try {
            URL url = new URL(msg.getUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(SO_TIMEOUT_MS);

            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                // Headers must be added before getOutputStream connects the request, because
                // HttpURLConnection rejects request properties once connected.
                for (Map.Entry<String,String> header : msg.getRequestHeaders().entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }

                // Logic to gzip the content before sending it
                byte[] outBytes;
                if (msg.supportsCompression() && msg.getContent() != null && msg.getContent().length > GZIP_THRESHOLD) {
                    // Set only on the gzip path so the server knows to decompress, and it must
                    // come before the write below.
                    connection.addRequestProperty(CONTENT_ENCODING_KEY, CONTENT_ENCODING_VALUE);
                    outBytes = compressBytes(msg.getContent());
                } else {
                    outBytes = msg.getContent();
                }

                // Null means compressBytes failed or the message returned no content, and it is
                // reported as a permanent failure without contacting the server's response.
                if (outBytes != null) {
                    connection.getOutputStream().write(outBytes);

                    // Getting actual response from the server
                    int status = connection.getResponseCode();

                    // The status is classified by its hundreds digit: 200 reports success, 503 a
                    // temporary failure, 404 or 302 a permanent one.
                    reportResult(ResultType.fromStatusCode(status), msg);
                } else {
                    reportResult(ResultType.PERMANENT_FAILURE, msg);
                }
            } catch (ProtocolException ex) {
                // Reached when the request method cannot be set or the server's reply is not valid
                // HTTP; both are reported as permanent.
                Log.e(TAG, ex.getMessage());
                reportResult(ResultType.PERMANENT_FAILURE, msg);
            } finally {
                // Runs after the result has been reported or when an exception leaves the block,
                // releasing the connection either way.
                connection.disconnect();
            }
        } catch (MalformedURLException ex) {
            Log.e(TAG, ex.getMessage());
            // If we have a bad URL then we mark this message as permanent failure
            reportResult(ResultType.PERMANENT_FAILURE, msg);
        } catch (SocketTimeoutException | SocketException ex) {
            // Covers connect and read timeouts and refused or reset connections; other
            // IOExceptions are not caught and escape post with no handler invoked.
            Log.e(TAG, ex.getMessage());
            // This is a temporary failure
            reportResult(ResultType.TEMPORARY_FAILURE, msg);
        }
    }

    /**
     * Internal util method to notify the requester as to the status of the request.
     */
    private void reportResult(ResultType resultType, V msg) {
        // Handlers run synchronously on the thread that called post, so a slow handler delays
        // post's return.
        switch(resultType) {
            case SUCCESS:
                mOnSuccess.handle(msg);
                break;
            case PERMANENT_FAILURE:
                mOnPermanentFailure.handle(msg);
                break;
            case TEMPORARY_FAILURE:
                mOnTemporaryFailure.handle(msg);
                break;
        }
    }

    /**
     * Returns a fresh Builder whose three handlers all start as the no-op handler.
     */
    public static <V extends Sendable> Builder<V> builder() {
        return new Builder<>();
    }

    /**
     * Util method to gzip the byte array that is passed in
     *
     * @param bytes bytes to be compressed
     * @return Gzipped bytes, or null if compression failed
     */
    protected static byte[] compressBytes(byte[] bytes) {

        // Stays null unless compression completes, which is how post detects failure.
        byte[] result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);

            gzipOutputStream.write(bytes);
            // Closing finishes the deflater and writes the gzip trailer; calling toByteArray
            // before this would yield an incomplete stream.
            gzipOutputStream.close();

            result = byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage());

        } finally {
            // Only matters when write or the first close threw; closing an already closed
            // GZIPOutputStream does nothing more.
            if(gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException ex) {

                }
            }
            if(byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException ex) {
                    // There is nothing to do when exception occurs except for swallowing
                }
            }
        }

        return result;
    }

    public static class Builder<V extends Sendable> {
        /**
         * Shared default for every handler, so an unset callback silently drops that outcome.
         */
        private final OnResultHandler<V> mIgnoreHandler = new OnResultHandler<V>() {
            @Override
            public void handle(V message) {
                // No operations - its ignore handler
            }
        };

        private OnResultHandler<V> mOnSuccess = mIgnoreHandler;
        private OnResultHandler<V> mOnTemporaryFailure = mIgnoreHandler;
        private OnResultHandler<V> mOnPermanentFailure = mIgnoreHandler;

        public Builder<V> setOnSuccess(OnResultHandler<V> handler) {
            mOnSuccess = handler;
            return this;
        }

        public Builder<V> setOnTemporaryFailure(OnResultHandler<V> handler) {
            mOnTemporaryFailure = handler;
            return this;
        }

        public Builder<V> setOnPermanentFailure(OnResultHandler<V> handler) {
            mOnPermanentFailure = handler;
            return this;
        }

        /**
         * Copies the current handler references, so later setter calls on this builder do not
         * change senders already built.
         */
        public GenericSender<V> build() {
            return new GenericSender<>(this);
        }
    }

    public interface OnResultHandler<V extends Sendable> {
        void handle(V message);
    }
}
