/*
 * Serialises generic Avro records one at a time and hands the bytes to a Lumberjack log opened in
 * the given directory. Each write wraps the record in a GenericBarkEvent, which serialises it only
 * when Lumberjack calls asBytes. The shared out buffer is reset before each serialisation, so it
 * holds one record at a time. close releases both collaborators and nulls them, so any later call
 * fails with a NullPointerException.
 */
package com.dortero.avro;

import com.dortero.avro.telemetry.Event;
import com.dortero.avro.telemetry.Lumberjack;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.SchemaNormalization;
import org.apache.avro.generic.GenericContainer;

/**
 * @param <T>   class of objects to pickle
 */
public class RotatedGenericBarkWriter<T extends GenericContainer> implements Closeable {

    /**
     * Size limit in bytes, passed to Lumberjack together with the schema fingerprint.
     */
    private static final long FILE_SIZE_LIMIT_BYTES = 50000L;
    
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private GenericBarkWriter<T> serialiser;
    private Lumberjack lumberjack;

    public RotatedGenericBarkWriter(File directory, Schema schema) throws IOException   {
        // asBytes reads out straight after each write, so the writer is built unbuffered and
        // without a fingerprint prefix.
        serialiser = new GenericBarkWriter.Builder<T>(out, schema)
                .setIncludeFingerprint(false)
                .setBuffered(false)
                .build();
        lumberjack = Lumberjack.open(
                directory, 
                SchemaNormalization.parsingFingerprint64(schema), 
                FILE_SIZE_LIMIT_BYTES);
    }

    public void write(T event) throws IOException, IllegalAccessException {
        lumberjack.write(new GenericBarkEvent(event));
    }

    @Override
    public void close() throws IOException {
        serialiser.close();
        serialiser = null;
        
        lumberjack.close();
        lumberjack = null;
    }

    public void commit() throws IOException, IllegalAccessException {
        lumberjack.commit();
    }
    
    public List<File> getCommittedLogs() throws IllegalAccessException {
        return lumberjack.getCommittedLogs();
    }

    private class GenericBarkEvent implements Event {

        private final T event;
        
        public GenericBarkEvent(T event) {
            this.event = event;
        }
        
        @Override
        public byte[] asBytes() throws IOException {
            // Drops the previous record's bytes, so each returned array holds only this record.
            out.reset();
            serialiser.write(event);
            return out.toByteArray();
        }
        
    }
    
}
