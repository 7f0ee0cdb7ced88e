/*
 * Reads Avro binary records that follow an 8-byte little-endian schema fingerprint, from either a
 * byte range or a stream. Each constructor reads the fingerprint and asks the SchemaResolver for
 * the writer schema. It then builds a datum reader through the overridable createReader and places
 * a BinaryDecoder over the bytes after the fingerprint. Records are pulled one at a time through
 * next or read, and the reader is its own Iterator and Iterable, good for a single pass. The
 * nested Builder turns a file, stream or byte array into one stream, optionally gunzipped, and
 * hands it to the stream constructor.
 */
package com.dortero.avro;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.zip.GZIPInputStream;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericContainer;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.BinaryDecoder;
import org.apache.avro.io.DecoderFactory;

/** Deserializes Avro records from a byte array and a corresponding schema resolver. */
public class GenericBarkReader<T extends GenericContainer> implements Iterator<T>, Iterable<T>, Closeable {

    /**
     * Decodes with the writer schema, resolved against the reader schema when one was given.
     */
    private final GenericDatumReader<T> reader;
    /**
     * Set only by the stream constructor; it is null for byte-array readers, which then have
     * nothing to close.
     */
    private final Closeable in;
    private final BinaryDecoder binaryDecoder;

    /** Deserializes an Avro object from a byte array containing the schema's fingerprint prepended before the serialized object.
     *
     * @param bytes serialized bytes of Avro object
     * @param resolver allows fingerprint to be resolved to a Schema
     * @return the deserialized Avro object
     */
    public static GenericRecord deserialize(byte[] bytes, SchemaResolver resolver) {
        // A single-use reader over the whole array; only the first record is returned and any
        // later bytes are ignored.
        GenericBarkReader<GenericRecord> reader = new GenericBarkReader<GenericRecord>(bytes, resolver, null);
        return reader.next();
    }

    /** Deserializes an Avro object from a byte array containing the schema's fingerprint prepended before the serialized object.
     *
     * @param bytes serialized bytes of Avro object
     * @param resolver allows fingerprint to be resolved to a Schema
     * @param readerSchema avro schema against which to do schema evolution or null if none desired
     * @return the deserialized Avro object
     */
    public static GenericRecord deserialize(byte[] bytes, SchemaResolver resolver, Schema readerSchema) {
        GenericBarkReader<GenericRecord> reader = new GenericBarkReader<GenericRecord>(bytes, resolver, readerSchema);
        return reader.next();
    }

    /**
     * Calls constructor with null for inputStream
     * @param bytes
     * @param resolver
     * @param readerSchema
     */
    private GenericBarkReader(byte[] bytes, SchemaResolver resolver, Schema readerSchema) {
        // Offset 0 with the full length means the fingerprint is the array's first 8 bytes.
        this(bytes, 0, bytes.length, resolver, readerSchema);
    }

    /**
     * Allows composition of builders.
     * @param in
     * @param resolver
     * @param readerSchema avro schema against which to do schema evolution or null if none desired
     * @throws IOException
     */
    protected GenericBarkReader(InputStream in, SchemaResolver resolver, Schema readerSchema) throws IOException {
        // The fingerprint must be taken off the stream before the decoder is created, so the
        // decoder starts at the first record rather than at the header.
        final byte[] bytes = fingerprintBytesFromStream(in);
        final Schema writerSchema = resolveFromBytes(resolver, bytes, 0);
        this.reader = createReader(writerSchema, readerSchema);
        this.in = in;
        this.binaryDecoder = DecoderFactory.get().binaryDecoder(in, null);
    }

    private static byte[] fingerprintBytesFromStream(InputStream in) throws IOException {
        byte[] bytes = new byte[8];
        // Reads until all 8 bytes have arrived, since one read may return fewer; a stream that ends
        // first, including an empty one, fails here.
        int n = 0, read;
        while (n < 8 && (read = in.read(bytes, n, 8 - n)) > 0) n += read;
        if (n < 8)
            throw new IOException("Couldn\'t read 8 bytes of input to determine schema fingerprint");
        return bytes;
    }

    /**
     * Constructor to create reader from an offset into the bytes
     * @param bytes
     * @param offset
     * @param length
     * @param resolver
     * @param readerSchema avro schema against which to do schema evolution or null if none desired
     */
    public GenericBarkReader(byte[] bytes, int offset, int length, SchemaResolver resolver, Schema readerSchema) {
        final Schema writerSchema = resolveFromBytes(resolver, bytes, offset);
        reader = createReader(writerSchema, readerSchema);
        // Skips the 8 fingerprint bytes. For example, offset 4 and length 20 give the decoder
        // bytes 12 through 23, a span of 12.
        binaryDecoder = DecoderFactory.get().binaryDecoder(bytes, offset + 8, length - 8, null);
        this.in = null;
    }

    /**
     * This method is overridden in SpecificBarkReader because SpecificBarkReader
     * requires a SpecificDatumReader.
     * @param writerSchema
     * @param readerSchema
     * @return
     */
    protected GenericDatumReader<T> createReader(Schema writerSchema, Schema readerSchema) {
        // With no reader schema, records decode exactly as written; otherwise Avro schema
        // resolution maps the writer's fields onto the reader schema.
        return readerSchema == null ? new GenericDatumReader<T>(writerSchema) : new GenericDatumReader<T>(writerSchema, readerSchema);
    }

    private static long fingerprintFromBytes(byte[] bytes, int offset) {
        final ByteBuffer b = ByteBuffer.wrap(bytes, offset, 8);
        // Little-endian order matches the writer, which emits the fingerprint's lowest byte first.
        b.order(ByteOrder.LITTLE_ENDIAN);
        return b.getLong();
    }

    private Schema resolveFromBytes(SchemaResolver resolver, byte[] bytes, int offset) {
        return resolver.resolve(fingerprintFromBytes(bytes, offset));
    }

    static long fingerprintFromFile(File file, boolean compressed) throws IOException {
        InputStream is = new FileInputStream(file);
        byte[] bytes;
        try {
            // The flag must match the file; a gzipped file read without it would yield compressed
            // bytes as the fingerprint.
            if (compressed) is = new GZIPInputStream(is);
            bytes = fingerprintBytesFromStream(is);
        } finally {
            // Closed in finally so the file handle is released even when the file is not gzip or
            // fewer than 8 bytes are present.
            is.close();
        }
        return fingerprintFromBytes(bytes, 0);
    }

    /**
     * Allows use as Iterator
     */
    public Iterator<T> iterator() {
        // Returns this same object, so the records can be walked only once.
        return this;
    }

    /**
     * Allows use as Iterator
     */
    public boolean hasNext() {
        boolean hasNext = false;
        try {
            // An EOFException from the end check is treated as no more records rather than as an
            // error.
            hasNext = !binaryDecoder.isEnd();
        } catch (java.io.EOFException e) {
        } catch (IOException e) {
            throw new RuntimeException("IOException during iteration", e);
        }
        return hasNext;
    }

    public T read(T reuse) throws IOException {
        // Passing a previously returned record lets the datum reader fill it in place; null makes
        // it allocate a new one.
        return reader.read(reuse, binaryDecoder);
    }

    /**
     * Reconstitutes serialized avro object
     */
    public T next() {
        try {
            // Gives a fresh record on each call, so later reads do not overwrite records already
            // returned.
            return read(null);
        } catch (EOFException e) {
            // Reading past the last record is reported as NoSuchElementException, as the Iterator
            // contract expects.
            throw new NoSuchElementException();
        } catch (IOException e) {
            throw new RuntimeException("IOException during iteration", e);
        }
    }

    /**
     * Unsupported. Allows use as Iterator
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Close underlying inputStream.
     */
    public void close() throws IOException {
        // This also closes any gzip or file stream made by the Builder, since that is the stream
        // held here.
        if (in != null)
            in.close();
    }

    /**
     * Typical builder. Methods can be chained and build()ed to make a GenericBarkReader.
     * @param <T>
     */
    public static class Builder<T extends GenericContainer> {

        private final SchemaResolver resolver;
        /**
         * Must be true for gzipped input; the wrapping happens once, in build.
         */
        private boolean compression = false;
        private File file;
        private InputStream is;
        private byte[] bytes;
        private Schema readerSchema;

        public Builder(File file, SchemaResolver resolver) {
            this.file = file;
            this.resolver = resolver;
        }

        public Builder(InputStream is, SchemaResolver resolver) {
            this.is = is;
            this.resolver = resolver;
        }

        public Builder(byte[] bytes, SchemaResolver resolver) {
            this.bytes = bytes;
            this.resolver = resolver;
        }

        /**
         * @param s avro schema against which to do schema evolution or null if none desired
         * @return
         */
        public Builder<T> setReaderSchema(Schema s) {
            this.readerSchema = s;
            return this;
        }

        /**
         * @param b whether the serialized avro is gzip compressed
         * @return
         */
        public Builder<T> setCompression(boolean b) {
            this.compression = b;
            return this;
        }

        public GenericBarkReader<T> build() throws IOException {
            // Each constructor sets only one of file, stream or bytes, so at most one of these
            // branches replaces is.
            if (file != null)
                is = new FileInputStream(file);
            if (bytes != null)
                is = new ByteArrayInputStream(bytes);
            try {
                if (is != null && compression)
                    is = new GZIPInputStream(is);
                // The built reader takes the stream and closes it in close(); readerSchema stays
                // null unless setReaderSchema was called.
                return new GenericBarkReader<T>(is, resolver, readerSchema);
            } catch (IOException | RuntimeException e) {
                // No reader was built to close the stream, so it is closed here.
                if (is != null) is.close();
                throw e;
            }
        }

    }

}
