/*
 * Native side of the offer-wall page. It routes offer actions to the wall WebView, the hidden url
 * WebView or an app launch, runs downloads, proxies requests and shows toasts. The application
 * context, HTTP client and task map are static and shared by every instance and static helper, so
 * a Downloader must be built before isAppOpen, openApp or showToast is used. The id-based
 * startDownload runs a task already in downloadTasks on a new thread; clear stops every task and
 * drops pending handler messages.
 */
package com.wl.earnmoney.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import com.wl.earnmoney.AApplication;
import com.wl.earnmoney.ShowOffer;
import com.wl.earnmoney.manager.SdkManager;
import com.wl.earnmoney.manager.StreamHelper;
import com.wl.earnmoney.util.AppMetaInfo;
import com.wl.earnmoney.util.Constant;
import com.wl.earnmoney.util.DebugHelper;
import com.wl.earnmoney.util.JsDebugLog;
import com.wl.earnmoney.util.TrustAllSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务墙页面（JFQ 接口）背后的本地功能：代理请求、下载、打开应用、提示
 */
public class Downloader {

	/** Folder the offer apks are downloaded into. */
	public static String downloadDir = Constant.DOWNLOAD_DIR;

	/**
	 * Keyed by task id; startDownload(url, name, packageName) uses the package name as that id.
	 */
	static Map<String, DownloadTask2> downloadTasks = new ConcurrentHashMap<String, DownloadTask2>();

	/** One client for every thread (thread-safe connection manager). */
	static HttpClient client = TrustAllSocketFactory.createHttpClient();

	private static Context context;

	static {
		// Connect and read timeouts use the same constant, so a stalled proxy call or download
		// fails instead of blocking its thread forever.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), Constant.HTTP_REQUEST_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(client.getParams(), Constant.HTTP_REQUEST_TIMEOUT_MS);
	}

	private ShowOffer offer;

	private Handler handler;

	/**
	 * Must be built on the UI thread: the DownloadHandler binds to its Looper.
	 */
	public Downloader(Context context, ShowOffer offer) {
		// The application context is kept statically so the static helpers can use it without
		// holding an activity; each new Downloader overwrites it.
		Downloader.context = context.getApplicationContext();
		this.offer = offer;
		handler = new DownloadHandler(this);
	}

	public void start() {
		// Only marks the SDK state as 1 through SdkManager.
		SdkManager.setState(context, 1);
	}

	/**
	 * Empty data shows the wall page of the offer type in the wall's WebView; an http(s) data string
	 * is loaded in the hidden url WebView, any other data is taken as a package name and opened.
	 */
	public void handleOfferAction(int offerType, String data) {
		JsDebugLog.logDebug(getClass().getSimpleName(), "handleOfferAction type:" + offerType + ",data:" + data);
		// E.g. type 3 with empty data loads DebugHelper.htmlurl + "?type=3" in the wall WebView,
		// while data such as "a.b" is opened as a package.
		if (data == null || data.length() == 0) {
			loadOnUiThread(offer.getWebView(), DebugHelper.htmlurl + "?type=" + offerType);
		} else if (data.startsWith("http")) {
			loadOnUiThread(offer.getUrlWeb(), data);
		} else {
			// The boolean result is ignored, so a package with no launcher activity just does
			// nothing.
			openApp(data);
		}
	}

	private void loadOnUiThread(final WebView web, final String url) {
		// Posted through ShowOffer because WebView methods must run on the UI thread and this
		// method may be called off it.
		offer.post(new Runnable() {
			@Override
			public void run() {
				web.loadUrl(url);
			}
		});
	}

	/**
	 * Hands the download to the DownloadHandler (UI thread); the package name is the task id.
	 */
	public void startDownload(String url, String name, String packageName) {
		Bundle bundle = new Bundle();
		bundle.putString("id", packageName);
		bundle.putString("downloadurl", url);
		// The url is passed again as olddownloadurl, the value getTargetFileName names its file
		// from.
		bundle.putString("olddownloadurl", url);
		// No callback url is given for downloads started through this method.
		bundle.putString("callback", null);
		bundle.putInt("status", 1);
		// The message is handled on the Looper the handler was built on, which is the UI thread
		// per the constructor's rule.
		Message msg = handler.obtainMessage();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Runs the task of this id on its own thread and GETs callbackUrl (if any) once the file is
	 * there. A task whose status is -1 is not run.
	 */
	void startDownload(String id, final String callbackUrl) {
		final DownloadTask2 task = downloadTasks.get(id);
		// A missing id, or a task that clear has stopped, is only logged.
		if (task == null || task.status == -1) {
			JsDebugLog.logDebug(getClass().getSimpleName(), "download not started:" + id);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs synchronously inside the new thread, so the check below sees the task's
				// final status.
				task.run();
				if (task.status == DownloadTask2.DONE && callbackUrl != null)
					sendApiLog(callbackUrl);
			}
		}).start();
	}

	/**
	 * The file name is the last path segment of the url, or id + ".apk" when the url has none.
	 */
	String getTargetFileName(String id, String oldDownloadurl) {
		String name = oldDownloadurl == null ? null : Uri.parse(oldDownloadurl).getLastPathSegment();
		return name == null || name.length() == 0 ? id + ".apk" : name;
	}

	static void logResult(Downloader downloader, String message) {
		// Appends the current task ids, e.g. "done" becomes "done[a.b, c.d]".
		JsDebugLog.logDebug(downloader.getClass().getSimpleName(), message + downloadTasks.keySet());
	}

	/**
	 * Whether the file startDownload(url, name, packagename) downloads is in downloadDir.
	 */
	public boolean isDownloaded(String url, String url_bk, String name, String packagename) {
		// Only url and packagename are used; url_bk and name are ignored. The same naming rule as
		// startDownload means a url ending in game.apk checks downloadDir/game.apk.
		return new File(downloadDir, getTargetFileName(packagename, url)).exists();
	}

	/** The app's user id (AApplication's stored "userid"). */
	public String getUserId() {
		// Empty string when no user id is stored.
		return AApplication.getApplication().getString(AApplication.SP_USERID, "");
	}

	/** Installed package names, separated by ",". */
	public String getInstalledApps() {
		StringBuilder names = new StringBuilder();
		// E.g. two packages give "a.b,c.d": the comma goes before every name except the first.
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (names.length() > 0)
				names.append(",");
			names.append(info.packageName);
		}
		return names.toString();
	}

	/**
	 * Same as fetchData: both forward to getOfferList and block the calling thread.
	 */
	public String request(String param) {
		return getOfferList(param);
	}

	public String fetchData(String param) {
		return getOfferList(param);
	}

	/** Whether the package is installed. */
	public static boolean isAppOpen(String packageName) {
		try {
			// True for any installed package, whether or not it is running.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Launches the package's launcher activity; false when it has none. */
	public static boolean openApp(String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)
			return false;
		// NEW_TASK is required because the application context, not an activity, starts the
		// launch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/** GETs the url and returns the answer body (null on failure). */
	public static String sendApiLog(String url) {
		// Blocks the calling thread for the whole request.
		return execute(new HttpGet(url));
	}

	public static void showToast(final String msg) {
		// Posted to the main looper so any thread can call it; context must already be set by a
		// constructor.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * POSTs the param as form field "data" to DebugHelper.proxy and
	 * returns the answer body (null on failure).
	 */
	public static String getOfferList(String param) {
		// Encoded with Constant.CODE_TYPE; an encoding failure returns null without sending
		// anything.
		HttpPost post = new HttpPost(DebugHelper.proxy);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(Constant.PROXY_HTTP_P_DATA, param));
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs, Constant.CODE_TYPE));
		} catch (Exception e) {
			return null;
		}
		return execute(post);
	}

	public void clear() {
		// Drops download messages not yet handled, so no task starts after clearing.
		handler.removeCallbacksAndMessages(null);
		for (DownloadTask2 task : downloadTasks.values())
			task.status = -1;
		downloadTasks.clear();
	}

	public void release() {
		// Only clears tasks; the static client and context stay for the next wall.
		clear();
	}

	/**
	 * Runs the request on the calling thread; a gzip answer is unpacked.
	 */
	private static String execute(HttpUriRequest request) {
		InputStream input = null;
		try {
			// gzip is asked for on every call, but the body is only unpacked when the answer's
			// Content-Encoding says gzip.
			request.addHeader("Accept-Encoding", "gzip");
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			// An answer without a body gives null, the same as a failure.
			if (entity == null)
				return null;
			input = entity.getContent();
			Header encoding = response.getFirstHeader("Content-Encoding");
			if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue()))
				return AppMetaInfo.readGzipString(input);
			return StreamHelper.readString(input);
		} catch (Exception e) {
			JsDebugLog.logError("Downloader", "request failed:" + e);
			return null;
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (Exception e) {
			}
		}
	}
}
