/*
 * Generic web screen whose title and url both come from the starting intent. A plain WebViewClient
 * and JavaScript make it show script-driven pages in place.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.Logger;
import com.wl.earnmoney.util.SysApplication;

/**
 * 网页：打开 "param_url"，标题为 "param_title"
 */
public class WebPage extends AbstractActionBarActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionBarHelper(this).setTitle(getIntent().getStringExtra("param_title"));
		setContentView(R.layout.activity_webpage);
		SysApplication.getInstance().addActivity(this);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());

		// A missing extra gives a null url, which is logged and passed to loadUrl as it is.
		String url = getIntent().getStringExtra("param_url");
		Logger.d("webpage url:" + url);
		webView.loadUrl(url);
	}
}
