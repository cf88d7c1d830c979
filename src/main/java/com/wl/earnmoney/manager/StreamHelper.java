/*
 * Reads a whole stream into a UTF-8 string through an in-memory buffer and closes the input even
 * when reading throws.
 */
package com.wl.earnmoney.manager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public final class StreamHelper {

	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	public static String readString(InputStream input) throws IOException {
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = input.read(buffer)) != -1)
				output.write(buffer, 0, read);
			// Decoding happens once, after all bytes are read, so a multi-byte character split
			// across two 1024-byte reads stays intact.
			return output.toString("UTF-8");
		} finally {
			input.close();
		}
	}
}
