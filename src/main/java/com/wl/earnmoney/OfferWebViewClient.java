/*
 * Keeps navigation inside the hidden WebView through the default WebViewClient behaviour and only
 * logs each finished page through ShowOffer.log.
 */
package com.wl.earnmoney;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 隐藏的 url WebView 的客户端：链接都在该 WebView 内打开（不跳浏览器），加载完成只记日志
 */
final class OfferWebViewClient extends WebViewClient {

	private ShowOffer offer;

	OfferWebViewClient(ShowOffer offer) {
		this.offer = offer;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		offer.log("url page finished:" + url);
	}
}
