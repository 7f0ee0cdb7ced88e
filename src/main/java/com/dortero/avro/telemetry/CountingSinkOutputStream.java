/*
 * Discards everything written to it and counts the bytes, so Lumberjack can measure how large its
 * compressed log would grow without writing it twice.
 */
package com.dortero.avro.telemetry;

import java.io.OutputStream;

class CountingSinkOutputStream extends OutputStream {
    private long count;

    @Override
    public void write(int b) {
        count++;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        count += len;
    }

    public long getCount() {
        return count;
    }
}
