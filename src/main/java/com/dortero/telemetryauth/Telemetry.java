/*
 * Static factory for a SHA-256 Signer of telemetry payloads; the private constructor blocks
 * instances, and each getDefaultSigner call returns a new signer.
 */
package com.dortero.telemetryauth;

/**
 * Enables the signing of a DorteRo Telemetry payload.
 */
public class Telemetry {

	public interface Signer {
		/**
		 * Sign a JSON payload.
		 *
		 * @param apiKey Telemetry API Key
		 * @param secret Telemetry secret
		 * @param json The telemetry JSON payload
		 * @return Base64 encoded SHA-256 signature
		 * @throws IllegalArgumentException if any of the inputs are null or empty
		 */
		String sign(String apiKey, String secret, byte[] json) throws IllegalArgumentException;
	}

	private Telemetry(){
		/* Utility class */
	}

	public static Signer getDefaultSigner() {
		return new SHA256SignerImpl();
	}
}
