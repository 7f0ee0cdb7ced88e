/*
 * Writes Avro records in binary form, optionally preceded by an 8-byte little-endian fingerprint
 * of the schema's parsing canonical form, so a GenericBarkReader can find the schema again. The
 * constructor writes the fingerprint straight to the output, then creates a buffered or direct
 * BinaryEncoder and gets the datum writer from the overridable createWriter. After that, write
 * appends records through that encoder. Fingerprints are cached per Schema object in a static
 * cache shared by all writers. The Builder can append to an existing file after checking that the
 * file's stored fingerprint matches the schema.
 */
package com.dortero.avro;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.avro.Schema;
import org.apache.avro.SchemaNormalization;
import org.apache.avro.generic.GenericContainer;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.EncoderFactory;

/**
 * Serializes avro generic objects along with schema's fingerprint. Uses binary encoding and writes to byte arrays or files.
 * Also contains static methods for serializing generic avro objects to byte arrays.
 */
public class GenericBarkWriter<T extends GenericContainer> implements Flushable, Closeable {

    private final GenericDatumWriter<T> writer;
    private final OutputStream out;
    private final BinaryEncoder binaryEncoder;

    /**
     * Weak keys let an entry be dropped once its schema is no longer referenced elsewhere. They
     * also compare schemas by identity, so an equal but separate Schema object gets its own entry.
     */
    private static final LoadingCache<Schema, Long> schemaToFingerprint = CacheBuilder.newBuilder().weakKeys().build(new CacheLoader<Schema, Long>() {

        public Long load(Schema schema) {
            return SchemaNormalization.parsingFingerprint64(schema);
        }

    });

    public static <T extends GenericContainer> byte[] serialize(T record) {
        return serialize(record, true);
    }

    public static <T extends GenericContainer> byte[] serialize(T record, boolean includeFingerprint) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Unbuffered, so each record goes straight into the byte array.
            GenericBarkWriter<T> writer = new GenericBarkWriter<T>(out, record.getSchema(), includeFingerprint, false);
            writer.write(record);
            writer.close();
        } catch (IOException e) {
            // IOException is impossible?!?
        }
        // Still readable after close, because closing a ByteArrayOutputStream has no effect.
        return out.toByteArray();
    }

    /**
     *  This is protected so that other methods for creating instances are encouraged, such as the builder pattern.
     */
    protected GenericBarkWriter(OutputStream out, Schema schema, boolean includeFingerprint, boolean buffered) throws IOException {
        this.out = out;
        // Write schema fingerprint to allow the reader to identify the schema
        if (includeFingerprint) writeFingerprint(schema);
        // A buffered encoder keeps records in memory until flush or close; the fingerprint already
        // went to out directly, so it stays ahead of them.
        if (buffered)
            this.binaryEncoder = EncoderFactory.get().binaryEncoder(out, null);
        else
            this.binaryEncoder = EncoderFactory.get().directBinaryEncoder(out, null);
        // Called from this constructor, so an override in a subclass runs before that subclass's
        // own fields are set.
        this.writer = createWriter(schema);
    }

    private void writeFingerprint(Schema schema) throws IOException {
        // Computes the fingerprint on first use for each Schema object and reuses it afterwards.
        long fingerprint = schemaToFingerprint.getUnchecked(schema);
        byte[] littleEndianFingerprint = new byte[8];
        for (int i = 0; i < 8; i++) {
            // truncates the higher bytes
            littleEndianFingerprint[i] = (byte) (fingerprint & 0xFF);
            // Each pass takes the lowest byte and shifts it off, so 0x0102030405060708 is written
            // as 08 07 06 05 04 03 02 01. The sign bits shifted in by >>= never reach the output,
            // because only 8 passes run.
            fingerprint >>= 8;
        }
        out.write(littleEndianFingerprint, 0, 8);
    }

    /**
     * Ensures that the schema fingerprint of an existing file is the same as the schema to support being able to append to it.
     * This is called automatically by the Builder class during build. You can use it directly if you instantiate an object of this class directly and want to check if the file already exists.
     *
     * @param file File to write to and check any existing fingerprint of
     * @param schema that you want to validate as same as that of an existing schema
     * @param compressed of the file to avoid trying to instantiate the reader, it uses this flag, Strongly hopes it's correct....
     * @throws IOException
     * @throws MismatchedFingerprintException Attempt to write to an existing avro file using a different schema
     */
    protected static void verifyFileFingerprint(File file, Schema schema, boolean compressed) throws IOException {
        // An empty file has no header yet, so any schema may start it; File.length also returns 0
        // for a file that does not exist.
        if (file.length() != 0) {
            // Reads only the first 8 bytes, which hold the header from the file's first write.
            long fingerprint = GenericBarkReader.fingerprintFromFile(file, compressed);
            if (fingerprint != schemaToFingerprint.getUnchecked(schema))
                throw new MismatchedFingerprintException("Attempt to write to an existing avro file using a different schema");
        }
    }

    /**
     * This method is overridden in SpecificBarkWriter because SpecificBarkWriter
     * requires a SpecificDatumWriter.
     *
     * @param schema
     * @return
     */
    protected GenericDatumWriter<T> createWriter(Schema schema) {
        return new GenericDatumWriter<T>(schema);
    }

    public void flush() throws IOException {
        // With a buffered encoder, this is what pushes the bytes to out; write alone may leave
        // them in memory.
        binaryEncoder.flush();
    }

    /**
     * Flushes the encoder, then closes the underlying output stream.
     */
    public void close() throws IOException {
        // Flushing first matters: closing out alone would drop records still held by a buffered
        // encoder. For gzip output, closing is also what writes the trailer.
        flush();
        out.close();
    }

    public void write(T record) throws IOException {
        writer.write(record, binaryEncoder);
    }

    /**
     * Used to denote that an existing file doesn't have the same schema fingerprint as the one provided.
     *
     */
    public static class MismatchedFingerprintException extends IOException {

        public MismatchedFingerprintException(String message) {
            super(message);
        }

    }

    /**
     * Typical builder. Methods can be chained and build()ed to make a GenericBarkWriter.
     * @param <T>
     */
    public static class Builder<T extends GenericContainer> {

        /**
         * True by default; the File constructor turns it off for a non-empty file, because that
         * file already begins with a fingerprint.
         */
        private boolean includeFingerprint = true;
        private boolean buffered = true;
        private boolean compression = false;
        private File file;
        private OutputStream os;
        private final Schema schema;

        public Builder(File file, Schema schema) {
            this.file = file;
            this.schema = schema;
            // Decided when the builder is created, so a later setIncludeFingerprint call still
            // overrides it.
            if (file.length() > 0)
                includeFingerprint = false;
        }

        public Builder(OutputStream os, Schema schema) {
            this.os = os;
            this.schema = schema;
        }

        /**
         * This is useful, for example, when streaming a file to several outputs, where the schema needs to be present for each of them.
         *
         * @param b true to include schema fingerprint in serialized bytes
         *
         * @return
         */
        public Builder<T> setIncludeFingerprint(boolean b) {
            this.includeFingerprint = b;
            return this;
        }

        /**
         * @param b true to use buffered binary encoder
         * @return
         */
        public Builder<T> setBuffered(boolean b) {
            this.buffered = b;
            return this;
        }

        /**
         * @param b true to compress output
         * @return
         */
        public Builder<T> setCompression(boolean b) {
            this.compression = b;
            return this;
        }

        public GenericBarkWriter<T> build() throws IOException {
            if (file != null) {
                // Checked before the file is opened for append, so a mismatched schema leaves the
                // file untouched.
                verifyFileFingerprint(file, schema, compression);
                os = new FileOutputStream(file, true); // true to append
            }
            if (compression) {
                // With compression, each writer appends its own gzip stream after whatever the
                // file already holds.
                os = new GZIPOutputStream(os);
            }
            return new GenericBarkWriter<T>(os, schema, includeFingerprint, buffered);
        }
    }
}
