/*
 * Builds random strings from 36 lowercase letters and digits using one shared Random.
 */
package com.wl.earnmoney.util;

import java.util.Random;

public class CommonUtils {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new Random();

	/**
	 * 生成指定长度的随机字符串（小写字母和数字）
	 */
	public static String randomString(int length) {
		// A length of 0 returns ""; a negative length throws from the StringBuilder constructor.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
