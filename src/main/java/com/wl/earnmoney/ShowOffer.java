/*
 * Builds the offer-wall screen as a RelativeLayout and makes it the hosting Activity's content
 * view. The constructor sets up the JFQ bridge, takes the channel key and initialises AdsManager2
 * with it. It exposes JFQ to page JavaScript as "JFQ", shows a wait dialog and starts a
 * LoadUrlListenTask thread. It then loads the offer page in OfferWebView, next to a zero-size
 * urlWeb served by OfferWebViewClient. The getters let those helper classes reach the views, the
 * key and the bridge.
 */
package com.wl.earnmoney;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.wl.earnmoney.ads.AdsManager2;
import com.wl.earnmoney.manager.SdkManager;
import com.wl.earnmoney.ui.WaitDialog;
import com.wl.earnmoney.util.AppMetaInfo;
import com.wl.earnmoney.util.DebugHelper;
import com.wl.earnmoney.util.JsDebugLog;

public class ShowOffer extends RelativeLayout {

	Context context;
	Activity activity;
	JFQ jfq;
	OfferWebView webView;
	String htmlUrl;
	private String key;
	private WebView urlWeb;
	private WaitDialog waitDialog;

	public ShowOffer(final Context context) {
		super(context);
		Handler handler = new Handler();
		this.context = context;
		// The context must be an Activity; this cast, and the setContentView call at the end, fail
		// for any other Context.
		activity = (Activity) context;

		jfq = new JFQ(context, ShowOffer.this);
		key = AppMetaInfo.getXiaomaiChannel(context);
		AdsManager2.getInstance(context).init(context, key);

		webView = new OfferWebView(this.context);
		webView.addJavascriptInterface(jfq, "JFQ");
		// Appends a random number from 0 to 999, for example "?-r=417", so repeated openings
		// request differing URLs.
		htmlUrl = DebugHelper.htmlurl + "?-r="
				+ (int) (Math.random() * 1000);
	
		showWait();
		new Thread(new LoadUrlListenTask(ShowOffer.this)).start();
		webView.setWebViewClient(new OfferWebViewClient2(ShowOffer.this));
		
		urlWeb = new WebView(this.context);

		// Zero width and height keep urlWeb out of sight while it loads pages through its own
		// client.
		RelativeLayout.LayoutParams param = new LayoutParams(0, 0);

		urlWeb.setLayoutParams(param);

		urlWeb.setBackgroundColor(Color.GREEN);

		urlWeb.getSettings().setJavaScriptEnabled(true);
		urlWeb.getSettings().setBuiltInZoomControls(true);
		urlWeb.setVerticalScrollBarEnabled(false);
		urlWeb.setHorizontalScrollbarOverlay(false);

		urlWeb.setWebViewClient(new OfferWebViewClient(ShowOffer.this));
		

		// Adding urlWeb first places webView above it in drawing order.
		addView(urlWeb);
		addView(webView);
		webView.loadUrl(htmlUrl);
		log("htmlurl:" + htmlUrl);
		((Activity) this.context).setContentView(this);

	}

	void logInfo(String message) {
		JsDebugLog.logInfo(getClass().getSimpleName(), message);
	}

	final void log(String message) {
		JsDebugLog.logDebug(getClass().getSimpleName(), message);
	}

	/*
	 * 释放资源
	 */
	public static void release(Context context) {
		// Sets the SdkManager state to 0; a null context does nothing.
		if (context != null) {
			SdkManager.setState(context, 0);
		}
	}

	/**
	 * Relies on waitDialog having been created by showWait, which the constructor calls before the
	 * loader thread starts.
	 */
	public void canelWait() {
		waitDialog.cancel();
	}

	public JFQ getJfq() {
		return jfq;
	}

	public String getKey() {
		return key;
	}

	public WebView getUrlWeb() {
		return urlWeb;
	}

	public WebView getWebView() {
		return webView;
	}

	/**
	 * Returns the same field as getWebView, but typed as OfferWebView.
	 */
	public OfferWebView getmWebView() {
		return webView;
	}

	public void setKey(String key) {
		this.key = key;
	}


	public void setUrlWeb(WebView urlWeb) {
		this.urlWeb = urlWeb;
	}


	/**
	 * Each call creates and shows a new dialog and replaces the reference that canelWait cancels.
	 */
	public void showWait() {
		waitDialog = new WaitDialog(context, jfq);
		waitDialog.show();
	}

}
