/*
 * On every finished page it sets the static loaded flag, which stops LoadUrlListenTask's timeout,
 * and then closes the wait dialog.
 */
package com.wl.earnmoney;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 任务墙页面的客户端：页面加载完成后记下已加载（LoadUrlListenTask 读取）并关闭等待框
 */
final class OfferWebViewClient2 extends WebViewClient {

	private ShowOffer offer;

	OfferWebViewClient2(ShowOffer offer) {
		this.offer = offer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LoadUrlListenTask.loaded = true;
		offer.canelWait();
	}
}
