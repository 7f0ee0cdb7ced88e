/*
 * Writes generated SpecificRecord objects in the same fingerprinted binary layout as
 * GenericBarkWriter; the only difference is a SpecificDatumWriter, supplied through the
 * createWriter override. The Builder derives the schema from the record class at build time and
 * otherwise follows the generic builder. It checks any existing file's fingerprint, opens the file
 * for append, optionally adds gzip, and then constructs the writer.
 */
package com.dortero.avro;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificDatumWriter;
import org.apache.avro.specific.SpecificRecord;

/**
 * Serializes avro specific objects along with schema's fingerprint. Uses binary encoding and writes to byte arrays or files.
 * Also contains static methods for serializing specific avro objects to byte arrays.
 */
public class SpecificBarkWriter<T extends SpecificRecord> extends GenericBarkWriter<T> {

    public static <T extends SpecificRecord> byte[] serialize(T record) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Fingerprint included and no buffering, so the output is the header followed directly
            // by the one record.
            SpecificBarkWriter<T> writer = new SpecificBarkWriter<T>(out, record.getSchema(), true, false);
            writer.write(record);
            writer.close();
        } catch (IOException e) {
            // IOException is impossible
        }
        // Closing the byte array stream has no effect, so its contents can still be read.
        return out.toByteArray();
    }

    /**
     * Use Builder instead.
     *
     * This is private so that other methods for creating instances are encouraged, such as the builder pattern.
     * @param out
     * @param schema
     * @param includeFingerprint
     * @param buffered
     * @throws IOException
     */
    private SpecificBarkWriter(OutputStream out, Schema schema, boolean includeFingerprint, boolean buffered) throws IOException {
        // The superclass writes the fingerprint and calls createWriter during this call, before
        // anything else in this class runs.
        super(out, schema, includeFingerprint, buffered);
    }

    /**
     * This method is overridden because SpecificBarkWriter requires a SpecificDatumWriter.
     *
     * @param schema
     * @return
     */
    @Override
    protected SpecificDatumWriter<T> createWriter(Schema schema) {
        // Called from the superclass constructor, so it must not depend on fields of this class.
        return new SpecificDatumWriter<T>(schema);
    }

    /**
     * A builder for your safety.
     * @param <T>
     */
    public static class Builder<T extends SpecificRecord> {

        private boolean includeFingerprint = true;
        private boolean buffered = true;
        private boolean compression = false;
        private File file;
        private OutputStream os;
        private final Class<T> specificRecordClass;

        public Builder(File file, Class<T> specificRecordClass) {
            this.file = file;
            this.specificRecordClass = specificRecordClass;
            // A non-empty file already begins with a fingerprint, so appended records go in
            // without another one unless setIncludeFingerprint turns it back on.
            if (file.length() > 0)
                includeFingerprint = false;
        }

        public Builder(OutputStream os, Class<T> specificRecordClass) {
            this.os = os;
            this.specificRecordClass = specificRecordClass;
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

        public SpecificBarkWriter<T> build() throws IOException {
            // Taken from the generated class, so the file check and the written fingerprint both
            // use the class's current schema.
            Schema schema = (new SpecificData(specificRecordClass.getClassLoader())).getSchema(specificRecordClass);
            if (file != null) {
                // Fails before the file is opened when its stored fingerprint differs from this
                // schema.
                verifyFileFingerprint(file, schema, compression);
                os = new FileOutputStream(file, true); // true to append
            }
            if (compression) {
                // Gzip wraps the append stream, so new data becomes a further gzip stream after
                // the bytes already in the file.
                os = new GZIPOutputStream(os);
            }
            return new SpecificBarkWriter<T>(os, schema, includeFingerprint, buffered);
        }
    }

}
