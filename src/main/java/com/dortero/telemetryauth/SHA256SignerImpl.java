/*
 * Signs a telemetry payload: the JSON is base64-encoded and joined to the API key with a newline,
 * that text and then the secret are hashed as UTF-8 with SHA-256, and the digest is returned in
 * base64. sign rejects null or empty inputs before generateSignature runs.
 */
package com.dortero.telemetryauth;

import com.google.common.io.BaseEncoding;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/* SHA-256 implementation of the signature algorithm */
class SHA256SignerImpl implements Telemetry.Signer {

	private static final String SIGNATURE_FORMAT = "%s\n%s";

	private String generateSignature(String apiKey, String secretKey, byte[] json)
	{
		final BaseEncoding base64encoder = BaseEncoding.base64();
		final String jsonB64 = base64encoder.encode(json);

		// The secret follows this text in the same digest, so a verifier must rebuild the same
		// bytes in this order.
		final String toBeSigned = String.format(SIGNATURE_FORMAT, apiKey, jsonB64);

		final MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
		}
		catch (NoSuchAlgorithmException e) {
			// SHA-256 and UTF-8 are required on every Java platform, so both checked exceptions
			// become IllegalStateException.
			throw new IllegalStateException("No SHA-256 implementation found.");
		}
		try {
			messageDigest.update(toBeSigned.getBytes("UTF-8"));
			messageDigest.update(secretKey.getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("No UTF-8 support.");
		}

		return base64encoder.encode(messageDigest.digest());
	}

	@Override
	public String sign(String apiKey, String secretKey, byte[] json) throws IllegalArgumentException {

		if (apiKey == null || apiKey.isEmpty()) {
			throw new IllegalArgumentException("apiKey was null or empty");
		}

		if (secretKey == null || secretKey.isEmpty()) {
			throw new IllegalArgumentException("secret was null or empty");
		}

		if (json == null || json.length == 0) {
			throw new IllegalArgumentException("payload was null or empty");
		}

		return generateSignature(apiKey, secretKey, json);
	}
}
