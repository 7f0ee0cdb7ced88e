/*
 * Supplies the serialized bytes of one record, which Lumberjack.write buffers into a log file.
 */
package com.dortero.avro.telemetry;

import java.io.IOException;

public interface Event {
    public byte[] asBytes() throws IOException;
}
