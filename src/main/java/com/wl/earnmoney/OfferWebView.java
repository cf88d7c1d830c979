/*
 * A WebView that fills its RelativeLayout parent and has JavaScript enabled, so the wall page's
 * script can call into native code.
 */
package com.wl.earnmoney;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * 任务墙页面的 WebView：铺满 ShowOffer，开启 JavaScript（页面通过 JFQ 接口调用本地方法）
 */
public class OfferWebView extends WebView {

	public OfferWebView(Context context) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		getSettings().setJavaScriptEnabled(true);
	}
}
