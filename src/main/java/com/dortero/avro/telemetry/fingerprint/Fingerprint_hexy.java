/*
 * Parsing fingerprint (SchemaNormalization.parsingFingerprint64) of HexyTelemetryEvent's schema,
 * the header of every bark file the app writes; regenerate it whenever that schema changes.
 */
package com.dortero.avro.telemetry.fingerprint;

public class Fingerprint_hexy {
    public static final long FINGERPRINT = -5231878280061946000L;
}
