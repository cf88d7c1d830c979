/*
 * Lazily created singleton whose init only configures DebugHelper from the context; the key and
 * the context given to getInstance are not used.
 */
package com.wl.earnmoney.ads;

import android.content.Context;

import com.wl.earnmoney.util.DebugHelper;

/**
 * 任务墙 SDK 入口：init 按 manifest 的 DEBUG 设定页面和代理地址（DebugHelper.init）
 */
public final class AdsManager2 {

	private static AdsManager2 instance;

	private AdsManager2() {
	}

	public static synchronized AdsManager2 getInstance(Context context) {
		if (instance == null)
			instance = new AdsManager2();
		return instance;
	}

	public void init(Context context, String key) {
		DebugHelper.init(context);
	}
}
