/*
 * Static helpers for the wall SDK: send reports a log line to the proxy through Downloader's
 * shared HTTP client, and setState persists a single int in private preferences.
 */
package com.wl.earnmoney.manager;

import android.content.Context;

import com.wl.earnmoney.b.Downloader;
import com.wl.earnmoney.util.Constant;
import com.wl.earnmoney.util.DebugHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 任务墙 SDK 的统计日志与状态
 */
public final class SdkManager {

	private static final String PREFS = "jfq";
	private static final String KEY_STATE = "state";

	/**
	 * GETs DebugHelper.proxy + "log?data=<log>" on the calling thread.
	 */
	public static void send(String log) {
		try {
			// The log is URL-encoded first, e.g. "a b" becomes "a+b", and the answer body is
			// discarded.
			Downloader.sendApiLog(DebugHelper.proxy + "log?" + Constant.PROXY_HTTP_P_DATA + "="
					+ URLEncoder.encode(log, Constant.CODE_TYPE));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the state in the "jfq" preferences under "state" (ShowOffer.release sets 0, JFQ.start 1).
	 */
	public static void setState(Context context, int state) {
		// commit writes synchronously, so the value is on disk when this returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_STATE, state).commit();
	}
}
