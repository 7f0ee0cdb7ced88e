/*
 * Supplies what GenericSender.post reads from a message: body, target URL, headers and whether
 * gzip is allowed.
 */
package net.dortero.androidlibs.paperboy.http;

import java.util.Map;

/**
 * The requirements for Paperboy to send a message
 */
public interface Sendable {
    byte[] getContent();
    String getUrl();
    Map<String, String> getRequestHeaders();
    boolean supportsCompression();
}
