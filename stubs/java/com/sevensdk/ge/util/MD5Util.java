/*
 * Stand-in for the 7SDK (com.sevensdk.ge) MD5Util: the lower-case hex MD5 digest of the given bytes,
 * used by CommonNet.buildRequestSignData to sign every request.
 */
package com.sevensdk.ge.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	public static String ByteToHex(byte[] bytes) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
