/*
 * Extends GZIPOutputStream so that flush() turns everything written so far into complete,
 * byte-aligned deflate output without writing the gzip trailer. A reader can then decompress all
 * flushed data while the stream stays open, and close() still finishes the stream and adds the
 * trailer.
 */
package com.dortero.avro.telemetry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * A GZIPOutputStream whose flush() pushes all data written so far through to the underlying stream.
 */
public class BarkOutputStream extends GZIPOutputStream {

    public BarkOutputStream(OutputStream out, int size) throws IOException {
        super(out, size);
    }

    /**
     * This operation does not write the trailer, it will merely cause all data written thus far to be output.
     */
    @Override
    public void flush() throws IOException {

        if(def.finished()) {
            super.out.flush();
        }else {
            // SYNC_FLUSH output can be larger than buf, so deflate is called again until a call
            // produces zero bytes.
            int l = def.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
            while (l > 0) {
                super.out.write(buf, 0, l);
                l = def.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
            }
            super.out.flush();
        }

    }
}
