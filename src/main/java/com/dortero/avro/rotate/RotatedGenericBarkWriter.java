/*
 * Serialises Avro generic records one at a time and hands each byte array to a Lumberjack opened
 * on a directory and fingerprint, keeping one shared writer per directory, schema and fingerprint.
 * open looks the writer up in a static Guava cache, or builds it. write, commit and
 * getCommittedLogs delegate to the Lumberjack under the object lock. close releases the serialiser
 * and the Lumberjack, then evicts its own cache entry so a later open builds a fresh writer. Each
 * record is encoded into a reused in-memory buffer only when its wrapper's asBytes runs.
 */
package com.dortero.avro.rotate;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.dortero.avro.GenericBarkWriter;
import com.dortero.avro.telemetry.Event;
import com.dortero.avro.telemetry.Lumberjack;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;

public class RotatedGenericBarkWriter implements Closeable {

    /**
     * Passed as the size limit argument to Lumberjack.open.
     */
    private static final long FILE_SIZE_LIMIT_BYTES = 50_000;

    /**
     * Entries are matched by WriterKey equality, so repeated open calls with equal directory,
     * schema and fingerprint share one instance until close evicts it.
     */
    private static final LoadingCache<WriterKey, RotatedGenericBarkWriter> INSTANCES =
            CacheBuilder.newBuilder()
                    .concurrencyLevel(1)
                    .build(new CacheLoader<WriterKey, RotatedGenericBarkWriter>() {
                        @Override
                        public RotatedGenericBarkWriter load(WriterKey key) throws Exception {
                            return new RotatedGenericBarkWriter(key.directory, key.schema, key.fingerprint);
                        }
                    });

    private final File directory;
    private final Schema schema;
    private final long fingerprint;

    /**
     * Shared by every event this writer creates: the serialiser writes into it and asBytes copies
     * it out.
     */
    private final ByteArrayOutputStream out;
    private GenericBarkWriter<GenericRecord> serialiser;
    private Lumberjack lumberjack;

    private RotatedGenericBarkWriter(final File directory, final Schema schema, final long fingerprint) throws IOException {
        this.directory = directory;
        this.schema = schema;
        this.fingerprint = fingerprint;

        out = new ByteArrayOutputStream();
        // Built over out, with fingerprint inclusion and buffering both switched off.
        serialiser = new GenericBarkWriter.Builder<GenericRecord>(out, schema)
                .setIncludeFingerprint(false)
                .setBuffered(false)
                .build();
        lumberjack = Lumberjack.open(directory, fingerprint, FILE_SIZE_LIMIT_BYTES);
    }

    /**
     * Get an instance of the writer; the same instance is returned for the same values of
     * (directory, schema, fingerprint).
     *
     * @param directory the directory for which the returned writer is associated
     * @param schema the writer schema
     * @param fingerprint the schema fingerprint
     * @return an instance of the writer
     * @throws ExecutionException if the writer cannot be created
     */
    public static RotatedGenericBarkWriter open(final File directory, final Schema schema, final long fingerprint) throws ExecutionException {

        // A missing entry is created by the CacheLoader. An IOException thrown by the constructor
        // reaches the caller wrapped in ExecutionException.
        return INSTANCES.get(new WriterKey(directory, schema, fingerprint));

    }

    /**
     * Writes the event to the currently active Bark file
     *
     * @param event the generic record to write
     * @throws IOException if an error is encountered writing the event to the Bark file
     * @throws IllegalAccessException if called on a closed object
     */
    public synchronized void write(GenericRecord event) throws IOException, IllegalAccessException {
        // The record is only wrapped here, not serialised; its bytes are produced when asBytes is
        // called on the wrapper.
        lumberjack.write(new GenericBarkEvent(event));
    }

    /**
     * IMPORTANT: closes the underlying resources and removes this object from the instances
     * of RotatedGenericBarkWriter.
     *
     * @throws IOException if an error is encountered closing the underlying streams
     */
    @Override
    public synchronized void close() throws IOException {
        serialiser.close();
        lumberjack.close();
        // A fresh key equal to this writer's own removes its cache entry, so the next open for the
        // same triple loads a new instance instead of returning this closed one. The entry goes
        // only while it still holds this writer, so a writer opened since stays shared.
        INSTANCES.asMap().remove(new WriterKey(directory, schema, fingerprint), this);
    }

    /**
     * Commits the active Bark file.
     *
     * @throws IOException if an error occurs committing the Bark file
     * @throws IllegalAccessException if called on a closed object
     */
    public synchronized void commit() throws IOException, IllegalAccessException {
        lumberjack.commit();
    }

    /**
     * Returns all committed Bark files.
     *
     * @return A list of all committed Bark files.
     * @throws IllegalAccessException if called on a closed object
     */
    public synchronized List<File> getCommittedLogs() throws IllegalAccessException {
        return lumberjack.getCommittedLogs();
    }

    private class GenericBarkEvent implements Event {
        private final GenericRecord event;

        /**
         * @param event genericRecord to encapsulate as a Bark event
         */
        public GenericBarkEvent(GenericRecord event) {
            this.event = event;
        }

        @Override
        public byte[] asBytes() throws IOException {
            // The buffer is reset first so the array holds only this record and no bytes left from
            // a previous event. toByteArray returns a copy, so later resets do not change arrays
            // already handed out.
            out.reset();
            serialiser.write(event);

            return out.toByteArray();
        }
    }

}
