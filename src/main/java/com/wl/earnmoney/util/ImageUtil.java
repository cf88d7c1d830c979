/*
 * Loads a remote image through the application's Volley queue and sets it on the given view when
 * it arrives; failures are only logged.
 */
package com.wl.earnmoney.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.wl.earnmoney.AApplication;

/**
 * 图片加载
 */
public class ImageUtil {

	/**
	 * 通过应用的请求队列加载图片并显示到 imageView
	 */
	public static void showImage(final ImageView imageView, String url) {
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.e(error);
			}
		});
		AApplication.getApplication().getRequestQueue().add(request);
	}
}
