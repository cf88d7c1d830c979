/*
 * Small static helpers for screen size, width-based scaling and reading streams; the last two only
 * forward to BaseToast.scaleByWidth and StreamHelper.readString.
 */
package com.wl.earnmoney.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.wl.earnmoney.ui.BaseToast;

import java.io.IOException;
import java.io.InputStream;

/**
 * 屏幕尺寸工具
 */
public final class DisplayUtil {

	/**
	 * @return { width, height } in pixels
	 */
	public static int[] getResolution(Context context) {
		// Values come from the current resources, so the pair follows orientation, e.g. { 1080,
		// 1920 } in portrait becomes { 1920, 1080 } in landscape.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int scaleByWidth(Context context, int reference) {
		return BaseToast.scaleByWidth(context, reference);
	}

	public static String readStreamToString(InputStream input) throws IOException {
		return StreamHelper.readString(input);
	}
}
