/*
 * Turns Base64 text into bytes, either from a whole array or lazily from a wrapped stream. The
 * stream form reads all of its source into memory on the first read and decodes it once. Every
 * later read is served from that buffer and never touches the wrapped stream.
 */
package com.jallevio.invitationalhockeytournaments;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decodes the service's Base64 text (line breaks allowed), at once or from a stream.
 */
public class Base64Decoder {

	public static byte[] decode(byte[] source) throws IOException {
		try {
			return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Malformed text comes out as an IOException, so readers of the stream see an ordinary
			// I/O failure.
			throw new IOException(e);
		}
	}

	/** Reads the decoded bytes of the Base64 text in the stream it wraps. */
	public static class InputStream extends java.io.InputStream {
		private final java.io.InputStream in;
		private java.io.InputStream decoded;

		public InputStream(java.io.InputStream in) {
			this.in = in;
		}

		@Override
		public int read() throws IOException {
			if (decoded == null) {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					text.write(buffer, 0, n);
				}
				decoded = new ByteArrayInputStream(decode(text.toByteArray()));
			}
			return decoded.read();
		}
	}
}
