/*
 * Unchecked error naming a fingerprint that could not be resolved, printed as 16 zero-padded hex
 * digits; for example, 255 appears as 00000000000000ff.
 */
package com.dortero.avro;

public class SchemaNotFoundException extends RuntimeException {

    public SchemaNotFoundException(long fingerprint64) {
        this(fingerprint64, null);
    }

    public SchemaNotFoundException(long fingerprint64, Throwable cause) {
        super(String.format("Couldn't resolve schema for fingerprint %016x", fingerprint64), cause);
    }

}
