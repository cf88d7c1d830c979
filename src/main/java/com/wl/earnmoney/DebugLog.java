/*
 * Thin static wrappers over android.util.Log that write debug and info messages under one shared
 * tag, so every page log line can be filtered together.
 */
package com.wl.earnmoney;

import android.util.Log;

import com.wl.earnmoney.util.Constant;

/**
 * 页面日志：JFQ 的 logDebug / logInfo 写到 logcat，TAG 为 Constant.LOG_TAG
 */
public final class DebugLog {

	public static void debug(String message) {
		Log.d(Constant.LOG_TAG, message);
	}

	public static void info(String message) {
		Log.i(Constant.LOG_TAG, message);
	}
}
