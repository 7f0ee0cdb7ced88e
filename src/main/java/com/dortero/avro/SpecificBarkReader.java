/*
 * Reads fingerprinted Avro records into generated SpecificRecord classes, reusing
 * GenericBarkReader's fingerprint and decoding steps. Every constructor derives the reader schema
 * from the target class and passes it up. The createReader override swaps in a
 * SpecificDatumReader, so the writer schema found by fingerprint is resolved against the class's
 * schema. The nested Builder mirrors the generic one and feeds its stream to the private stream
 * constructor.
 */
package com.dortero.avro;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificRecord;

/** Deserializes Avro records from an InputStream into specific classes. The way GenericBarkReaders are used to
 * deserialize into GenericRecords (or one of its subclasses) is unaffected.
 */
public class SpecificBarkReader<T extends SpecificRecord> extends GenericBarkReader<T> {

    private static <T extends SpecificRecord> Schema classToSchema(Class<T> specificRecordClass) {
        // A SpecificData tied to the class's own loader reads the schema declared by the generated
        // class.
        return (new SpecificData(specificRecordClass.getClassLoader())).getSchema(specificRecordClass);
    }

    /** Deserializes an Avro object from a byte array containing the schema's fingerprint prepended before the
     * serialized object. Uses Class parameter for reader schema.
     *
     * @param bytes serialized bytes of Avro object
     * @param resolver allows fingerprint to be resolved to a Schema
     * @param specificRecordClass class of avro object to deserialize
     * @return the deserialized Avro object
     */
    public static <T extends SpecificRecord> T deserialize(byte[] bytes, SchemaResolver resolver, Class<T> specificRecordClass) {
        // The reader is used once, and only its first record is returned.
        SpecificBarkReader<T> reader =  new SpecificBarkReader<T>(bytes, resolver, specificRecordClass);
        return reader.next();
    }

    /**
     * Calls super() then creates a SpecificDatumReader<T>. specificRecordClass is used for reader schema since that
     * is more likely to correspond to a Class on the classpath than any past version of the object.
     *
     * @param in
     * @param resolver
     * @param specificRecordClass
     * @throws IOException
     */
    private SpecificBarkReader(InputStream in, SchemaResolver resolver, Class<T> specificRecordClass) throws IOException {
        // The reader schema comes from the class, so records decode into the class's layout even
        // when the data was written with another version of the schema, as long as Avro can
        // resolve the two.
        super(in, resolver, classToSchema(specificRecordClass));
    }

    /**
     * Constructor to create reader from an offset into the bytes
     * @param bytes
     * @param offset
     * @param length
     * @param resolver
     * @param specificRecordClass
     */
    public SpecificBarkReader(byte[] bytes, int offset, int length, SchemaResolver resolver, Class<T> specificRecordClass) {
        super(bytes, offset, length, resolver, classToSchema(specificRecordClass));
    }

    /**
     * Calls constructor with offset 0.
     * @param bytes
     * @param resolver
     * @param specificRecordClass
     */
    private SpecificBarkReader(byte[] bytes, SchemaResolver resolver, Class<T> specificRecordClass) {
        // The fingerprint sits at the start of the array, and the remaining bytes are read as
        // records.
        this(bytes, 0, bytes.length, resolver, specificRecordClass);
    }

    @Override
    protected SpecificDatumReader<T> createReader(Schema writerSchema, Schema readerSchema) {
        // Runs inside the superclass constructor, so it relies only on its arguments; every
        // constructor supplies readerSchema from classToSchema.
        return new SpecificDatumReader<T>(writerSchema, readerSchema);
    }

    /**
     * Typical builder. Methods can be chained and build()ed to make a SpecificBarkReader.
     * @param <T>
     */
    public static class Builder<T extends SpecificRecord> {

        private final SchemaResolver resolver;
        /**
         * Must be true for gzipped input.
         */
        private boolean compression = false;
        private File file;
        private InputStream is;
        private byte[] bytes;
        private final Class<T> specificRecordClass;

        /**
         * Shared by the public constructors, each of which then sets exactly one input source.
         */
        private Builder(SchemaResolver resolver, Class<T> specificRecordClass) {
            this.resolver = resolver;
            this.specificRecordClass = specificRecordClass;
        }

        public Builder(InputStream is, SchemaResolver resolver, Class<T> specificRecordClass) {
            this(resolver, specificRecordClass);
            this.is = is;
        }

        public Builder(File file, SchemaResolver resolver, Class<T> specificRecordClass) {
            this(resolver, specificRecordClass);
            this.file = file;
        }

        public Builder(byte[] bytes, SchemaResolver resolver, Class<T> specificRecordClass) {
            this(resolver, specificRecordClass);
            this.bytes = bytes;
        }

        /**
         * @param b whether the serialized avro is gzip compressed
         * @return
         */
        public Builder<T> setCompression(boolean b) {
            this.compression = b;
            return this;
        }

        public SpecificBarkReader<T> build() throws IOException {
            // Only one source is ever set, so the order of these checks does not change the
            // result.
            if (bytes != null)
                is = new ByteArrayInputStream(bytes);
            if (file != null)
                is = new FileInputStream(file);
            try {
                if (is != null && compression)
                    is = new GZIPInputStream(is);
                // The built reader takes the stream and closes it in close().
                return new SpecificBarkReader<T>(is, resolver, specificRecordClass);
            } catch (IOException | RuntimeException e) {
                // No reader was built to close the stream, so it is closed here.
                if (is != null) is.close();
                throw e;
            }
        }
    }

}
