/*
 * Value key for the writer caches. Two keys match when directory, schema and fingerprint are all
 * equal, and hashCode combines the same three fields so that equal keys hash alike.
 */
package com.dortero.avro.rotate;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.File;

import org.apache.avro.Schema;

class WriterKey {
    final File directory;
    final Schema schema;
    final long fingerprint;

    WriterKey(File directory, Schema schema, long fingerprint) {
        this.directory = directory;
        this.schema = schema;
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof WriterKey) {
            final WriterKey that = (WriterKey)obj;
            // File equality compares pathnames, so new File("logs") and new File("./logs") give
            // different keys and therefore different writers.
            equals = Objects.equal(directory, that.directory) &&
                    Objects.equal(schema, that.schema) &&
                    fingerprint == that.fingerprint;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(directory, schema, fingerprint);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(WriterKey.class)
                .add("directory", directory)
                .add("schema", schema)
                .add("fingerprint", fingerprint)
                .toString();
    }
}
