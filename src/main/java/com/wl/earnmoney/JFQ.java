/*
 * Bridge object whose @JavascriptInterface methods a WebView page calls from script. Most calls go
 * to a Downloader built in the constructor from the given ShowOffer, and a few use static
 * Downloader helpers. Several methods log through JsDebugLog around the call. The boolean start,
 * offer and log methods always return true whatever the delegate did, while isDownloaded,
 * isAppOpen and openApp pass on the real result.
 */
package com.wl.earnmoney;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.wl.earnmoney.manager.SdkManager;
import com.wl.earnmoney.b.Downloader;
import com.wl.earnmoney.util.DebugHelper;
import com.wl.earnmoney.util.JsDebugLog;
import com.wl.earnmoney.util.TimeIdGenerator;

import java.util.Date;

public class JFQ {
	/**
	 * Created once per bridge and used by every instance method until release.
	 */
	private Downloader offerManager;
	private Context context;

	public JFQ(Context c, ShowOffer offer) {
		context = c;
		offerManager = new Downloader(context, offer);
	}

	@JavascriptInterface
	public static void logDebug(String log) {
		// Logs only while DebugHelper.ifdebug is set.
		if (DebugHelper.ifdebug) {
			DebugLog.debug(log);
		}
	}

	@JavascriptInterface
	public void logInfo(String log) {
		if (DebugHelper.ifdebug) {
			DebugLog.info(log);
		}
	}

	@JavascriptInterface
	public boolean start() {
		offerManager.start();
		return true;
	}

	@JavascriptInterface
	public boolean openOffer(int offerType) {
		// Same as handleOfferAction with an empty data string.
		offerManager.handleOfferAction(offerType, "");
		return true;
	}

	@JavascriptInterface
	public boolean handleOfferAction(int offerType, String data) {
		offerManager.handleOfferAction(offerType, data);
		return true;
	}

	@JavascriptInterface
	public boolean startDownload(String url, String name, String packageName) {
		offerManager.startDownload(url, name, packageName);
		return true;
	}

	@JavascriptInterface
	public String getUserId() {
		String uid = offerManager.getUserId();
		// A null or empty id becomes the string "error", so script always receives a non-empty
		// value.
		return uid == null || uid.equals("") ? "error" : uid;
	}

	@JavascriptInterface
	public String fetchData(String param) {
		return offerManager.fetchData(param);

	}

	@JavascriptInterface
	public String getInstalledApps() {
		String packageNames = offerManager.getInstalledApps();
		JsDebugLog.logDebug(this.getClass().getSimpleName(), "in getInstalledList method and get all install app list");
		return packageNames;
	}

	@JavascriptInterface
	public boolean isDownloaded(String url, String url_bk, String name, String packagename) {
		boolean result = offerManager.isDownloaded(url, url_bk, name, packagename);
		JsDebugLog.logDebug(this.getClass().getSimpleName(), "in isDownload method,packageNmae is " + url_bk + ",result is:" + result);
		return result;
	}

	@JavascriptInterface
	public boolean isAppOpen(String packageName) {
		boolean isOpen = Downloader.isAppOpen(packageName);
		JsDebugLog.logDebug(this.getClass().getSimpleName(), "in isOpen method,packageNmae is " + packageName + ",return is:" + isOpen);
		return isOpen;
	}

	@JavascriptInterface
	public void logHtml(String html) {
		JsDebugLog.logVerbose("JFQ_HTML", html);

	}

	@JavascriptInterface
	public boolean openApp(String packageName) {
		boolean openResult = Downloader.openApp(packageName);
		JsDebugLog.logDebug(this.getClass().getSimpleName(), "in open method,and the " + packageName + ",return " + openResult);
		return openResult;
	}

	@JavascriptInterface
	public String request(String param) {
		// Only a timestamp before the call is logged; the response is returned without logging.
		JsDebugLog.logInterval(this.getClass().getSimpleName(), "TIME", new Date(), "in request method before send");
		return offerManager.request(param);

	}

	@JavascriptInterface
	public String sendApiLog(String logUrl) {
		// Timestamps before and after bracket the send, so the two log lines show how long it
		// took.
		JsDebugLog.logInterval(this.getClass().getSimpleName(), "TIME", new Date(), "in sendApiLog method before send");
		String result = Downloader.sendApiLog(logUrl);
		JsDebugLog.logInterval(this.getClass().getSimpleName(), "TIME", new Date(), "in sendApiLog method after send");
		return result;
	}

	@JavascriptInterface
	public boolean sendSstLog(String log) {
		// Every "{at}" in the log text is replaced with the current time, formatted by
		// TimeIdGenerator, before it is passed to SdkManager.
		SdkManager.send(log.replace("{at}", TimeIdGenerator.formatDate(new Date())));
		JsDebugLog.logDebug(this.getClass().getSimpleName(), "called sendSstLog method");
		return true;
	}

	@JavascriptInterface
	public void showToast(String msg) {
		JsDebugLog.logDebug(this.getClass().getSimpleName(), "in showToast method and show message is:" + msg);
		Downloader.showToast(msg);
	}

	@JavascriptInterface
	public String getOfferList(String param) {
		String result = Downloader.getOfferList(param);
		JsDebugLog.logDebug(this.getClass().getSimpleName(), "in getOffer List method after send");
		return result;

	}

	@JavascriptInterface
	public void clear() {
		offerManager.clear();
	}

	/**
	 * Not annotated, so page script cannot call it; JFQActivity.finish reaches it through
	 * offer.getJfq().
	 */
	public void release() {
		if (offerManager != null)
			offerManager.release();
	}

}
