/*
 * Public entry point for queuing event messages for a URL at a chosen send interval; returns
 * whether the request was accepted.
 */
package net.dortero.androidlibs.paperboy;

public interface PaperBoy {
    boolean sendEvents(SendInterval interval, String url, String... messages);

    boolean sendEvents(SendInterval interval, String url, boolean supportsJsonAggregation, String... messages);
}
