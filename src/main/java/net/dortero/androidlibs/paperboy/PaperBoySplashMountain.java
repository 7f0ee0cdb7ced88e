package net.dortero.androidlibs.paperboy;

import java.io.Closeable;
import java.io.IOException;

import org.apache.avro.specific.SpecificRecord;

/**
 * Interface for classes that make it easy to write events to a file, and upload to the SplashMountain,
 * using RotatedSpecificBarkWriter.
 */
public interface PaperBoySplashMountain<T extends SpecificRecord> extends Closeable {

    /**
     * Queues a SpecificRecord for sending to Splash Mountain.
     *
     * @param event the event to send.
     * @return true if the event was successfully queued for sending.
     */
    boolean sendAvroEvent(T event) throws IOException, IllegalAccessException;

    /**
     * Takes all waiting events and sends them, together with any previously persisted events, to the server.
     */
    void flushEvents() throws IOException, IllegalAccessException;
}
