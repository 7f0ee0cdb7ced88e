/*
 * Finds the writer schema for the 64-bit parsing fingerprint that prefixes bark data; the bark
 * readers ask it once per input.
 */
package com.dortero.avro;

import org.apache.avro.Schema;

public interface SchemaResolver {
    /**
     * @throws SchemaNotFoundException when no schema has that fingerprint
     */
    Schema resolve(long fingerprint64);
}
