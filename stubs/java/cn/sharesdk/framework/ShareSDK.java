/*
 * Stand-in for ShareSDK's ShareSDK: start / stop (nothing to set up without a network) and
 * getPlatform, which gives a Platform of that name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty here, while the real ShareSDK loads its platform configuration.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
