/*
 * Stand-in for the Daltalix ad SDK's LogUtils: debug lines when AdsManager.debugMode is on, errors
 * always, to android.util.Log.
 */
package com.daltalix.ui.util;

import android.util.Log;

import com.daltalix.ui.ui.AdsManager;

public class LogUtils {

	public static void debug(String tag, String msg) {
		if (AdsManager.debugMode) {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, Throwable ex) {
		Log.e(tag, String.valueOf(ex), ex);
	}
}
