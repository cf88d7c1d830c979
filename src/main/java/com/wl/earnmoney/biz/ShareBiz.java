/*
 * Reports the share ID bundled in the app's share.xml asset to the server, unless the
 * send_share_callback preference is already true. On a background task, it streams the XML with a
 * pull parser. For each ShareId element, it sends the user id, that ID and the device IMEI. The
 * flag is set when a reply arrives or when the asset cannot be read.
 */
package com.wl.earnmoney.biz;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Xml;

import com.android.volley.Response;
import com.wl.earnmoney.type.Result;
import com.wl.earnmoney.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShareBiz extends AbstractBiz {
	public ShareBiz(Activity activity) {
		super(activity);
	}

	/**
	 * 检查分享，发送分享回调
	 */
	public void checkShareCallback() {
		runInThread(new Runnable() {
			public void run() {
				// Once this flag is true, later calls return here without reading the asset.
				boolean isSended = app.getmSharedPreferences().getBoolean(
						"send_share_callback", false);
				// 如果已发送分享回调
				if (isSended)
					return;
				InputStream istr = null;
				try {
					istr = activity.getAssets().open("share.xml");
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(istr, "UTF-8");
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							Logger.d("Start document");
							break;
						case XmlPullParser.START_TAG:
							Logger.d("Start tag " + parser.getName());
							String tagName = parser.getName();
							if ("ShareId".equals(tagName)) {
								// nextText reads the element's text and leaves the parser on its
								// end tag, which the loop's next() then moves past.
								String shareId = parser.nextText();
								Logger.d("shareId:" + shareId);
								String userId = app
										.getString("userid", "");
								TelephonyManager telephonyManager = (TelephonyManager) app
										.getSystemService(Context.TELEPHONY_SERVICE);
								String imei = telephonyManager.getDeviceId();
								commonNet.shareCallback(userId, shareId, imei,
										new Response.Listener<Result>() {
											@Override
											public void onResponse(Result result) {
												if (result != null
														&& result.isSus()) {
													Logger.i("别人分享的回调成功");
												}
												// Written as soon as a reply arrives, even when
												// isSus is false, so a rejected callback is not sent
												// again.
												app.getmSharedPreferences()
														.edit()
														.putBoolean(
																"send_share_callback",
																true).commit();
											}
										}, defaultErrorListener);
							}
							break;
						case XmlPullParser.END_TAG:
							Logger.d("End tag " + parser.getName());
							break;
						case XmlPullParser.TEXT:
							Logger.d("Text " + parser.getText());
							break;
						}
						eventType = parser.next();
					}
				} catch (XmlPullParserException e) {
					// A malformed document leaves the flag unset, so the next call parses again.
					Logger.e(e);
				} catch (IOException e) {
					Logger.e(e);
					// An absent or unreadable share.xml marks the callback as sent, so later calls
					// stop trying.
					app.getmSharedPreferences().edit()
							.putBoolean("send_share_callback", true)
							.commit();
				} finally {
					if (istr != null) {
						try {
							istr.close();
						} catch (IOException e) {
							Logger.e(e);
						}
					}
				}

			}
		});
	}
}
