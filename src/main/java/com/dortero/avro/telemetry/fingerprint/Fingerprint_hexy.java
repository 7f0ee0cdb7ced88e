/*
 * Exposes one fixed long value as a public static final constant.
 */
package com.dortero.avro.telemetry.fingerprint;

public class Fingerprint_hexy {
    public static final long FINGERPRINT = 3416012733309711169L;
}
