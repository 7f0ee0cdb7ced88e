/*
 * Serialises records of one SpecificRecord class into a shared in-memory buffer and passes each
 * byte array to a Lumberjack opened on a directory and fingerprint. A static cache holds one
 * writer per directory, schema and fingerprint. write, commit and
 * getCommittedLogs delegate to the Lumberjack under the object lock. close releases both resources
 * and then evicts the writer's cache entry. Records are encoded only when their wrapper's asBytes
 * runs.
 */
package com.dortero.avro.rotate;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.dortero.avro.SpecificBarkWriter;
import com.dortero.avro.telemetry.Event;
import com.dortero.avro.telemetry.Lumberjack;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificRecord;

public class RotatedSpecificBarkWriter<T extends SpecificRecord> implements Closeable {

    /**
     * Passed as the size limit argument to Lumberjack.open.
     */
    private static final long FILE_SIZE_LIMIT_BYTES = 50_000;

    /**
     * The cache is raw-typed; one cache is shared across every record type T.
     */
    private static final Cache<WriterKey, RotatedSpecificBarkWriter> INSTANCES =
            CacheBuilder.newBuilder()
                    .concurrencyLevel(1)
                    .build();

    private final File directory;
    private final Schema schema;
    private final long fingerprint;

    private final ByteArrayOutputStream out;
    private SpecificBarkWriter<T> serialiser;
    private Lumberjack lumberjack;

    /**
     * The serialiser is built from topLevelEvent rather than from schema. schema and fingerprint
     * are kept only so that close can rebuild this writer's cache key.
     */
    private RotatedSpecificBarkWriter(final File directory,
                                      final Schema schema,
                                      final long fingerprint,
                                      final Class<T> topLevelEvent) throws IOException {
        this.directory = directory;
        this.schema = schema;
        this.fingerprint = fingerprint;

        out = new ByteArrayOutputStream();
        serialiser = new SpecificBarkWriter.Builder<>(out, topLevelEvent)
                .setIncludeFingerprint(false)
                .setBuffered(false)
                .build();
        lumberjack = Lumberjack.open(directory, fingerprint, FILE_SIZE_LIMIT_BYTES);
    }

    /**
     * Get an instance of the writer; the same instance is returned for the same values of
     * (directory, schema, fingerprint). The topLevelEvent parameter is not used as a key;
     * a writer is created with the topLevelEvent of the call that first opens its key.
     *
     * @param directory the directory for which the returned writer is associated
     * @param schema the writer schema
     * @param fingerprint the schema fingerprint
     * @param topLevelEvent the Java class of the SpecificRecord being written
     * @param <R> the Java class of the SpecificRecord being written
     * @return an instance of the writer
     * @throws ExecutionException if the writer cannot be created
     */
    public static <R extends SpecificRecord> RotatedSpecificBarkWriter<R> open(final File directory,
                                                                               final Schema schema,
                                                                               final long fingerprint,
                                                                               final Class<R> topLevelEvent)
            throws ExecutionException {
        // A missing writer is built with this call's topLevelEvent, so open(d1, s1, f1, A.class)
        // followed by open(d2, s2, f2, B.class) yields a second writer whose serialiser was built
        // from B.class.
        // The raw cache value is returned unchecked as RotatedSpecificBarkWriter<R>. An
        // IOException thrown by the constructor arrives wrapped in ExecutionException.
        return INSTANCES.get(new WriterKey(directory, schema, fingerprint),
                new Callable<RotatedSpecificBarkWriter>() {
                    @Override
                    public RotatedSpecificBarkWriter<R> call() throws Exception {
                        return new RotatedSpecificBarkWriter<>(directory, schema, fingerprint, topLevelEvent);
                    }
                });
    }

    /**
     * Writes the event to the currently active Bark file
     *
     * @param event the specific record to write
     * @throws IOException if an error is encountered writing the event to the Bark file
     * @throws IllegalAccessException if called on a closed object
     */
    public synchronized void write(T event) throws IOException, IllegalAccessException {
        // The record is only wrapped here; its encoding happens in asBytes.
        lumberjack.write(new SpecificBarkEvent(event));
    }

    /**
     * IMPORTANT: closes the underlying resources and removes this object from the instances
     * of RotatedSpecificBarkWriter.
     *
     * @throws IOException if an error is encountered closing the underlying streams
     */
    @Override
    public synchronized void close() throws IOException {
        serialiser.close();
        lumberjack.close();
        // Removing the entry, only while it still holds this writer, makes the next open for this
        // triple load a new writer.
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

    private class SpecificBarkEvent implements Event {
        private final T event;

        /**
         * @param event SpecificRecord to encapsulate as a Bark event
         */
        public SpecificBarkEvent(T event) {
            this.event = event;
        }

        @Override
        public byte[] asBytes() throws IOException {
            // The buffer is reset first so the copy returned by toByteArray holds only this
            // record's bytes.
            out.reset();
            serialiser.write(event);

            return out.toByteArray();
        }
    }

}
