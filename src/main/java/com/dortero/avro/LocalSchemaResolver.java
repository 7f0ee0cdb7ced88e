/*
 * Maps 64-bit parsing fingerprints to schemas held in memory, filled by register or the
 * constructors, and answers resolve lookups for the Bark readers.
 */
package com.dortero.avro;

import java.util.Arrays;
import java.util.HashMap;

import org.apache.avro.Schema;
import org.apache.avro.SchemaNormalization;

public class LocalSchemaResolver implements SchemaResolver {

    private final HashMap<Long, Schema> schemaByFingerprint;

    public LocalSchemaResolver() {
        schemaByFingerprint = new HashMap<Long, Schema>();
    }

    public LocalSchemaResolver(Iterable<Schema> schemas) {
        this();
        for (Schema schema : schemas) {
            register(schema);
        }
    }

    public LocalSchemaResolver(Schema ... schemas) {
        this(Arrays.asList(schemas));
    }

    public void register(Schema schema) {
        long fingerprint64 = SchemaNormalization.parsingFingerprint64(schema);
        // A second schema with the same fingerprint replaces the first.
        schemaByFingerprint.put(fingerprint64, schema);
    }

    public Schema resolve(long fingerprint64) {
        Schema schema = schemaByFingerprint.get(fingerprint64);
        // An unknown fingerprint fails at once with an unchecked exception instead of returning
        // null.
        if (schema == null) throw new SchemaNotFoundException(fingerprint64);
        return schema;
    }

}
