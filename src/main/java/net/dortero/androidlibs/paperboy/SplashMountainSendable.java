/*
 * Wraps one bark file as an HTTP request body. The whole file is loaded into memory when the
 * object is built. The same bytes are returned as the content and are signed with the API key and
 * secret key to form the Authorization header.
 */
package net.dortero.androidlibs.paperboy;

import com.google.common.collect.ImmutableMap;
import com.google.common.io.Files;
import com.dortero.telemetryauth.Telemetry;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.dortero.androidlibs.paperboy.http.Sendable;

/**
 * A HTTP sendable object used when sending bark files to splash mountain
 */
class SplashMountainSendable implements Sendable {

    private final String mUrl;
    private final File mFile;
    private final String mApiKey;
    private final String mSecretKey;
    private final byte[] mContent;

    SplashMountainSendable(File file, String url, String apiKey, String secretKey) throws IOException {
        mUrl = url;
        mFile = file;
        mApiKey = apiKey;
        mSecretKey = secretKey;
        // The file is read once here, so later changes to it are not sent. A read failure surfaces
        // as IOException from the constructor.
        mContent = Files.toByteArray(mFile);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Content-Length comes from the cached byte array. The signature is recomputed on each
        // call over exactly the bytes that getContent returns.
        return ImmutableMap.of(
                "Content-Type", "application/vnd.dortero.bark",
                "Content-Length", Integer.toString(mContent.length),
                "Authorization", String.format("DorteRoTelemetry %s:%s", mApiKey,
                        Telemetry.getDefaultSigner().sign(mApiKey, mSecretKey, getContent()))
        );
    }

    @Override
    public byte[] getContent() {
        return mContent;
    }

    @Override
    public boolean supportsCompression() {
        // The body goes out exactly as stored, so the signature stays valid for the bytes sent.
        return false;
    }

    public File getFile() {
        return mFile;
    }
}
